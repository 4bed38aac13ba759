package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;

/**
 * Filter of the new versus existing customer report: the organization and the period. The screen
 * edits a copy of the filter; Done validates the period and hands the copy and the period type (an
 * OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityQuantityByCustomerFilterFragment extends PoolOpportunityReportFilterFragment {

    public static PoolOpportunityQuantityByCustomerFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityQuantityByCustomerFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_quantity_by_customer_filter;
    }
}
