package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter of the average time per opportunity report: the organization, the trading block and the
 * period. The screen edits a copy of the filter; Done validates the period and hands the copy and
 * the period type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityTimePerOpportunityFilterFragment extends PoolOpportunityReportFilterFragment {
    @BindView(R.id.lnTradingBlock)
    LinearLayout lnTradingBlock;
    @BindView(R.id.tvTradingBlock)
    TextView tvTradingBlock;

    public static PoolOpportunityTimePerOpportunityFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityTimePerOpportunityFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_time_per_opportunity_filter;
    }

    @Override
    void initListener() {
        super.initListener();
        lnTradingBlock.setOnClickListener(tradingBlockListener);
    }

    @Override
    void initChoices() throws Exception {
        listName = MISACommon.getStringData(filterData.getBusinessGroupList());
        displayProduct();
    }

    @Override
    void saveChoices() {
        filterData.setBusinessGroupList(listName);
    }

    @Override
    void displayProduct() {
        displayList(tvTradingBlock, false, R.string.all_trading_block);
    }

    private View.OnClickListener tradingBlockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                openTradingBlockChooser();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
