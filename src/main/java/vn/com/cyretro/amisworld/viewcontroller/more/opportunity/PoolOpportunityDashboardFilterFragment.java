package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;

import java.util.Date;

import vn.com.cyretro.amisworld.R;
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
public class PoolOpportunityDashboardFilterFragment extends PoolOpportunityPeriodFilterFragment {
    private static final String DATE_FORMAT_DISPLAY = "dd/MM/yyyy";

    public interface FilterListener {
        void onDone(PoolOpportunityDashboardFilterEntity filterEntity);
    }

    private FilterListener filterListener;
    private PoolOpportunityDashboardFilterEntity filterEntity;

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
            listenToPeriodRows();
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
            dateType = filterEntity.getTimeType();
            if (dateType == PoolOpportunityDashboardFilterTimeType.OTHER
                    && !MISACommon.isNullOrEmpty(filterEntity.getFromDate()) && !MISACommon.isNullOrEmpty(filterEntity.getToDate())) {
                fromDate = DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate();
                toDate = DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate();
            } else {
                Date[] range = PoolOpportunityDashboardFilterTimeType.getTimeRange(dateType);
                fromDate = range[0];
                toDate = range[1];
            }
            displayDate();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    String getPeriodCriteria() {
        return PoolOpportunityCriteriaFragment.DASHBOARD_TIME_CRITERIA;
    }

    @Override
    int getOtherPeriodType() {
        return PoolOpportunityDashboardFilterTimeType.OTHER;
    }

    @Override
    Date[] getTimeRange(int type) {
        return PoolOpportunityDashboardFilterTimeType.getTimeRange(type);
    }

    /**
     * The date rows are shown only for the custom period.
     */
    @Override
    void displayDate() {
        try {
            tvReportTypeValue.setText(PoolOpportunityDashboardFilterTimeType.getDateRangeTextValue(getActivity(), dateType));
            int dateVisibility = dateType == PoolOpportunityDashboardFilterTimeType.OTHER ? View.VISIBLE : View.GONE;
            lnFromDate.setVisibility(dateVisibility);
            lnToDate.setVisibility(dateVisibility);
            tvFromDateValue.setText(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_DISPLAY));
            tvToDateValue.setText(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_DISPLAY));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The start of the custom range is moved to the start of its day and the end to the end of
     * its day.
     */
    @Override
    void onDatePicked(Date date, boolean isFromDate) {
        if (isFromDate) {
            fromDate = OpportunityTimeHelper.getStartOfDate(date);
        } else {
            toDate = OpportunityTimeHelper.getEndOfDate(date);
        }
        displayDate();
    }

    /**
     * The period is written into the filter, which goes to the listener.
     */
    @Override
    void saveFilter() {
        filterEntity.setTimeType(dateType);
        filterEntity.setFromDate(DateTimeUtils.convertDateToString(fromDate, DATE_FORMAT_SERVER));
        filterEntity.setToDate(DateTimeUtils.convertDateToString(toDate, DATE_FORMAT_SERVER));
        if (filterListener != null) {
            filterListener.onDone(filterEntity);
        }
    }
}
