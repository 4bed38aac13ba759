package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;

/**
 * Filter of the generated opportunity proportion report: the organization and the period. The
 * screen edits a copy of the filter; Done validates the period and hands the copy and the period
 * type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityGenerateProportionFilterFragment extends PoolOpportunityReportFilterFragment {

    public static PoolOpportunityGenerateProportionFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityGenerateProportionFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_generate_proportion_filter;
    }

    /**
     * The proportion report keeps its root organization under this key.
     */
    @Override
    String getRootOrganizationCacheKey() {
        return "POOL_OPPORTUNITY_ROOT";
    }
}
