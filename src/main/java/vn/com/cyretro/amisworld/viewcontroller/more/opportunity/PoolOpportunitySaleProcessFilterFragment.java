package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.enums.OpportunityAnalysisByType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter of the salespeople processing report: analyse by product and organization (0),
 * organization (1), product (2) or trading block (4), the products or trading block, the
 * organization and the period. The screen edits a copy of the filter; Done validates the period and
 * hands the copy and the period type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunitySaleProcessFilterFragment extends PoolOpportunityAnalysisFilterFragment {
    @BindView(R.id.lnProduct)
    LinearLayout lnProduct;
    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;
    @BindView(R.id.tvProductValue)
    TextView tvProductValue;

    public static PoolOpportunitySaleProcessFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunitySaleProcessFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_sale_process_filter;
    }

    @Override
    String getAnalysisCriteria() {
        return PoolOpportunityCriteriaFragment.ANALYSIS_BY_CRITERIA;
    }

    @Override
    View getListRow() {
        return lnProduct;
    }

    @Override
    boolean isProduct() {
        return analyzeBy != OpportunityAnalysisByType.TRADING_BLOCK;
    }

    @Override
    void openOtherChooser() {
        openTradingBlockChooser();
    }

    @Override
    void saveChoices() {
        if (analyzeBy == OpportunityAnalysisByType.TRADING_BLOCK) {
            filterData.setBusinessGroupList(listName);
        } else {
            filterData.setProductList(listName);
        }
        filterData.setAnalyzeBy(analyzeBy);
    }

    /**
     * Trading block analysis (4) is filtered by trading block, the others by products.
     */
    @Override
    void displayAnalysisBy() {
        try {
            boolean isTradingBlock = analyzeBy == OpportunityAnalysisByType.TRADING_BLOCK;
            tvAnalysisByValue.setText(OpportunityAnalysisByType.getDisplayStringNew(getActivity(), analyzeBy));
            tvProductTitle.setText(getString(isTradingBlock ? R.string.trading_block : R.string.product));
            listName = MISACommon.getStringData(isTradingBlock ? filterData.getBusinessGroupList() : filterData.getProductList());
            displayProduct();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    void displayProduct() {
        boolean isProduct = isProduct();
        displayList(tvProductValue, isProduct, isProduct ? R.string.string_all : R.string.all_trading_block);
    }
}
