package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.jjobes.slidedatetimepicker.SlideDateTimeListener;
import com.github.jjobes.slidedatetimepicker.SlideDateTimePicker;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.enums.OpportunityFilterDateType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter of the pool opportunity count and processing reports: general or per-product view,
 * products, and the period. The screen edits a copy of the filter; Done validates the period and
 * hands the copy and the period type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityCountFilterFragment extends BaseFragment {
    private static final String DATE_FORMAT_SERVER = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    private static final String DATE_FORMAT_DISPLAY = "dd/MM/yyyy HH:mm";

    public interface FilterListener {
        void onDone(PoolOpportunityFilterEntity filterEntity, int dateType);
    }

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.groupProduct)
    RadioGroup groupProduct;
    @BindView(R.id.rabGeneral)
    RadioButton rabGeneral;
    @BindView(R.id.rabDetail)
    RadioButton rabDetail;
    @BindView(R.id.lnProduct)
    LinearLayout lnProduct;
    @BindView(R.id.tvProductValue)
    TextView tvProductValue;
    @BindView(R.id.lnReportType)
    LinearLayout lnReportType;
    @BindView(R.id.tvReportTypeValue)
    TextView tvReportTypeValue;
    @BindView(R.id.lnFromDate)
    LinearLayout lnFromDate;
    @BindView(R.id.tvFromDateValue)
    TextView tvFromDateValue;
    @BindView(R.id.lnToDate)
    LinearLayout lnToDate;
    @BindView(R.id.tvToDateValue)
    TextView tvToDateValue;

    private PoolOpportunityFilterEntity filterData;
    private FilterListener filterListener;
    private Date fromDate;
    private Date toDate;
    private int dateType;
    private String listName;

    /**
     * Copies every field into a fresh entity, so the caller's filter is untouched until Done.
     */
    public static PoolOpportunityCountFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        PoolOpportunityCountFilterFragment fragment = new PoolOpportunityCountFilterFragment();
        fragment.filterData = new PoolOpportunityFilterEntity();
        fragment.filterData.setSummary(filterData.isSummary());
        fragment.filterData.setAnalyzeBy(filterData.getAnalyzeBy());
        fragment.filterData.setProductList(filterData.getProductList());
        fragment.filterData.setCancelReasonList(filterData.getCancelReasonList());
        fragment.filterData.setBusinessGroupList(filterData.getBusinessGroupList());
        fragment.filterData.setFromDate(filterData.getFromDate());
        fragment.filterData.setToDate(filterData.getToDate());
        fragment.filterData.setOrganizationUnitID(filterData.getOrganizationUnitID());
        fragment.filterData.setOrganizationUnitName(filterData.getOrganizationUnitName());
        fragment.filterData.setFromDateDisplay(filterData.getFromDateDisplay());
        fragment.filterData.setToDateDisplay(filterData.getToDateDisplay());
        fragment.filterListener = filterListener;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_count_filter;
    }

    @Override
    public String getTAG() {
        return getClass().getSimpleName();
    }

    @Override
    public void initView(View view) {
        try {
            ButterKnife.bind(this, view);
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(backListener);
        tvDone.setOnClickListener(doneListener);
        lnProduct.setOnClickListener(productListener);
        lnReportType.setOnClickListener(reportTypeListener);
        lnFromDate.setOnClickListener(fromDateListener);
        lnToDate.setOnClickListener(toDateListener);
    }

    /**
     * The period is read back from the display dates, which the report screens store in the
     * server pattern; its type is worked out from the range.
     */
    private void initData() {
        try {
            fromDate = DateTimeUtils.getDateFromString(filterData.getFromDateDisplay()).toDate();
            toDate = DateTimeUtils.getDateFromString(filterData.getToDateDisplay()).toDate();
            dateType = OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate});
            if (filterData.isSummary()) {
                rabGeneral.setChecked(true);
            } else {
                rabDetail.setChecked(true);
            }
            listName = MISACommon.getStringData(filterData.getProductList());
            displayProduct();
            displayDate();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * An empty selection means no filter and shows as "all"; names are stored separated by ";" and
     * shown separated by ", ".
     */
    private void displayProduct() {
        try {
            boolean isProduct = true;
            if (MISACommon.isNullOrEmpty(listName)) {
                tvProductValue.setText(getString(R.string.string_all));
            } else if (isProduct && listName.toLowerCase().equals(getString(R.string.other))) {
                tvProductValue.setText(getString(R.string.product_other));
            } else {
                tvProductValue.setText(listName.replaceAll(";", ", "));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Shows the period type and both ends of the range.
     */
    private void displayDate() {
        try {
            tvReportTypeValue.setText(OpportunityFilterDateType.getDateRangeTextValue(getActivity(), dateType));
            tvFromDateValue.setText(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_DISPLAY));
            tvToDateValue.setText(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_DISPLAY));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens the date-time picker on the given end of the range. The chosen minute is kept with
     * seconds cleared, and the period type is worked out again from the new range.
     */
    private void showDateTimePicker(final boolean isFromDate) {
        new SlideDateTimePicker.Builder(getFragmentManager())
                .setListener(new SlideDateTimeListener() {
                    @Override
                    public void onDateTimeSet(Date date) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (isFromDate) {
                            fromDate = calendar.getTime();
                        } else {
                            toDate = calendar.getTime();
                        }
                        dateType = OpportunityFilterDateType.checkTimeInRange(new Date[]{fromDate, toDate});
                        displayDate();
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
     * A start after the end is refused with a toast. Otherwise the choices are written into the
     * copy, which goes to the listener with the period type, and the screen closes.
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
                filterData.setSummary(rabGeneral.isChecked());
                filterData.setProductList(listName);
                filterData.setFromDate(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_SERVER));
                filterData.setToDate(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_SERVER));
                filterData.setFromDateDisplay(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_SERVER));
                filterData.setToDateDisplay(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_SERVER));
                if (filterListener != null) {
                    filterListener.onDone(filterData, dateType);
                }
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Picking a preset period replaces both ends with its range; "other" keeps the dates.
     */
    private View.OnClickListener reportTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityCriteriaFragment fragment = PoolOpportunityCriteriaFragment.newInstance(dateType, new PoolOpportunityCriteriaFragment.OnChooseCriteriaListener() {
                    @Override
                    public void onChooseCriteria(JobCriteriaEntity criteriaEntity) {
                        dateType = criteriaEntity.getType();
                        if (dateType != OpportunityFilterDateType.OTHER) {
                            Date[] range = OpportunityFilterDateType.getTimeRange(dateType);
                            fromDate = range[0];
                            toDate = range[1];
                        }
                        displayDate();
                    }
                }, PoolOpportunityCriteriaFragment.DATE_CRITERIA);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener fromDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                showDateTimePicker(true);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener toDateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                showDateTimePicker(false);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener productListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                openProductChooser();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * The product picker starts from the current selection; only this screen's copy changes.
     */
    private void openProductChooser() {
        ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(PoolOpportunityChooseProductFragment.newInstance(listName, new PoolOpportunityChooseProductFragment.ChooseProductListener() {
            @Override
            public void onDone(String value) {
                listName = value;
                displayProduct();
            }
        }));
    }

    @Override
    public void onBackPressed() {
        try {
            getFragmentManager().popBackStack();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
