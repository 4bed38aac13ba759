package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * What the pool opportunity filter screens share: back, Done, and the period: its type, picked
 * from a criteria list, and both ends of the range. A preset type replaces the range with its
 * own; the custom type keeps the dates for the user to change. Done refuses a start after the end
 * with a toast; otherwise the subclass saves its filter and the screen closes.
 */
public abstract class PoolOpportunityPeriodFilterFragment extends BaseFragment {
    static final String DATE_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";

    ImageView ivBack;
    TextView tvDone;
    LinearLayout lnReportType;
    TextView tvReportTypeValue;
    LinearLayout lnFromDate;
    TextView tvFromDateValue;
    LinearLayout lnToDate;
    TextView tvToDateValue;

    Date fromDate;
    Date toDate;
    int dateType;

    /**
     * The PoolOpportunityCriteriaFragment list the period type is picked from.
     */
    abstract String getPeriodCriteria();

    /**
     * The type of a custom range.
     */
    abstract int getOtherPeriodType();

    /**
     * The range of a preset period type.
     */
    abstract Date[] getTimeRange(int type);

    /**
     * Shows the period type and both ends of the range.
     */
    abstract void displayDate();

    /**
     * Takes a date picked for one end of the range and shows the period again.
     */
    abstract void onDatePicked(Date date, boolean isFromDate);

    /**
     * Writes the period and the screen's choices into the filter and hands it to the listener;
     * called by Done once the period is checked.
     */
    abstract void saveFilter();

    /**
     * Listens to back, Done and the period rows.
     */
    void listenToPeriodRows() {
        ivBack.setOnClickListener(backListener);
        tvDone.setOnClickListener(doneListener);
        lnReportType.setOnClickListener(reportTypeListener);
        lnFromDate.setOnClickListener(dateListener);
        lnToDate.setOnClickListener(dateListener);
    }

    /**
     * Opens the date-time picker on the given end of the range.
     */
    private void showDateTimePicker(final boolean isFromDate) {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        onDatePicked(date, isFromDate);
                    }

                    @Override
                    public void onDateTimeCancel() {
                    }
                })
                .setInitialDate(new Date((isFromDate ? fromDate : toDate).getTime()))
                .build()
                .show();
    }

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (fromDate.after(toDate)) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.from_date_must_before_to_date));
                    return;
                }
                saveFilter();
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener reportTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityCriteriaFragment fragment = PoolOpportunityCriteriaFragment.newInstance(dateType, new PoolOpportunityCriteriaFragment.OnChooseCriteriaListener() {
                    @Override
                    public void onChooseCriteria(JobCriteriaEntity criteriaEntity) {
                        dateType = criteriaEntity.getType();
                        if (dateType != getOtherPeriodType()) {
                            Date[] range = getTimeRange(dateType);
                            fromDate = range[0];
                            toDate = range[1];
                        }
                        displayDate();
                    }
                }, getPeriodCriteria());
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener dateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                showDateTimePicker(v == lnFromDate);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
