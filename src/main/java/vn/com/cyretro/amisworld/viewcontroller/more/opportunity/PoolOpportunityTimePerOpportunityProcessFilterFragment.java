package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;

/**
 * Filter of the coordinator's average processing time report: the period. The screen edits a copy
 * of the filter; Done validates the period and hands the copy and the period type (an
 * OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityTimePerOpportunityProcessFilterFragment extends PoolOpportunityReportFilterFragment {

    public static PoolOpportunityTimePerOpportunityProcessFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityTimePerOpportunityProcessFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_time_per_opportunity_process_filter;
    }
}
