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
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardFilterEntity;
import vn.com.cyretro.amisworld.enums.PoolOpportunityDashboardFilterTimeType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Period filter of the pool opportunity dashboard. It starts from the filter cached under
 * POOL_OPPORTUNITY_DASHBOARD_NEW (the organization in it is kept as it is). A preset period takes
 * its range from PoolOpportunityDashboardFilterTimeType; the custom type (OTHER) shows the two
 * dates, whole days from the start of the first to the end of the last. Done hands the filter to
 * the listener.
 */
public class PoolOpportunityDashboardFilterFragment extends BaseFragment {
    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final String DATE_FORMAT_DISPLAY = "dd/MM/yyyy";

    public interface FilterListener {
        void onDone(PoolOpportunityDashboardFilterEntity filterEntity);
    }

    private ImageView ivBack;
    private TextView tvDone;
    private LinearLayout lnReportType;
    private TextView tvReportTypeValue;
    private LinearLayout lnFromDate;
    private TextView tvFromDateValue;
    private LinearLayout lnToDate;
    private TextView tvToDateValue;

    private FilterListener filterListener;
    private PoolOpportunityDashboardFilterEntity filterEntity;
    private int timeType;
    private Date fromDate;
    private Date toDate;

    public static PoolOpportunityDashboardFilterFragment newInstance(FilterListener filterListener) {
        PoolOpportunityDashboardFilterFragment fragment = new PoolOpportunityDashboardFilterFragment();
        fragment.filterListener = filterListener;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_dashboard_filter;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvDone = view.findViewById(R.id.tvDone);
            lnReportType = view.findViewById(R.id.lnReportType);
            tvReportTypeValue = view.findViewById(R.id.tvReportTypeValue);
            lnFromDate = view.findViewById(R.id.lnFromDate);
            tvFromDateValue = view.findViewById(R.id.tvFromDateValue);
            lnToDate = view.findViewById(R.id.lnToDate);
            tvToDateValue = view.findViewById(R.id.tvToDateValue);
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnReportType.setOnClickListener(timeTypeListener);
            lnFromDate.setOnClickListener(fromDateListener);
            lnToDate.setOnClickListener(toDateListener);
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Without a cached filter the period is today.
     */
    private void initData() {
        try {
            String filterCache = MISACache.getInstance().getString("POOL_OPPORTUNITY_DASHBOARD_NEW", "");
            if (!MISACommon.isNullOrEmpty(filterCache)) {
                filterEntity = ContextCommon.getGson(filterCache, PoolOpportunityDashboardFilterEntity.class);
            }
            if (filterEntity == null) {
                filterEntity = new PoolOpportunityDashboardFilterEntity();
                filterEntity.setTimeType(PoolOpportunityDashboardFilterTimeType.TODAY);
            }
            timeType = filterEntity.getTimeType();
            if (timeType == PoolOpportunityDashboardFilterTimeType.OTHER
                    && !MISACommon.isNullOrEmpty(filterEntity.getFromDate()) && !MISACommon.isNullOrEmpty(filterEntity.getToDate())) {
                fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate();
                toDate = DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate();
            } else {
                Date[] range = PoolOpportunityDashboardFilterTimeType.getTimeRange(timeType);
                fromDate = range[0];
                toDate = range[1];
            }
            displayData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The date rows are shown only for the custom period.
     */
    private void displayData() {
        try {
            tvReportTypeValue.setText(PoolOpportunityDashboardFilterTimeType.getDateRangeTextValue(getActivity(), timeType));
            int dateVisibility = timeType == PoolOpportunityDashboardFilterTimeType.OTHER ? View.VISIBLE : View.GONE;
            lnFromDate.setVisibility(dateVisibility);
            lnToDate.setVisibility(dateVisibility);
            tvFromDateValue.setText(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_DISPLAY));
            tvToDateValue.setText(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_DISPLAY));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the date picker on one end of the custom range; the start is moved to the start of
     * its day and the end to the end of its day.
     */
    private void showDatePicker(final boolean isFromDate) {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        if (isFromDate) {
                            fromDate = OpportunityTimeHelper.getStartOfDate(date);
                        } else {
                            toDate = OpportunityTimeHelper.getEndOfDate(date);
                        }
                        displayData();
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

    /**
     * Picking a preset replaces the range with that period; picking the custom type keeps the
     * current dates for the user to change.
     */
    private View.OnClickListener timeTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityCriteriaFragment fragment = PoolOpportunityCriteriaFragment.newInstance(timeType, new PoolOpportunityCriteriaFragment.OnChooseCriteriaListener() {
                    @Override
                    public void onChooseCriteria(JobCriteriaEntity criteriaEntity) {
                        timeType = criteriaEntity.getType();
                        if (timeType != PoolOpportunityDashboardFilterTimeType.OTHER) {
                            Date[] range = PoolOpportunityDashboardFilterTimeType.getTimeRange(timeType);
                            fromDate = range[0];
                            toDate = range[1];
                        }
                        displayData();
                    }
                }, PoolOpportunityCriteriaFragment.DASHBOARD_TIME_CRITERIA);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener fromDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            showDatePicker(true);
        }
    };

    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MISACommon.disableView(v);
            showDatePicker(false);
        }
    };

    /**
     * A start after the end is refused with a toast; otherwise the period is written into the
     * filter, which goes to the listener, and the screen closes.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (fromDate.after(toDate)) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.from_date_must_before_to_date));
                    return;
                }
                filterEntity.setTimeType(timeType);
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_SERVER));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_SERVER));
                if (filterListener != null) {
                    filterListener.onDone(filterEntity);
                }
                onBackPressed();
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
