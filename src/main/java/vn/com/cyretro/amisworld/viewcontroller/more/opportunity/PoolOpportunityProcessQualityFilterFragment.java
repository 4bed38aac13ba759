package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.enums.OpportunityQualityAnalysisByType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter of the sales-process quality report: analyse by product (general 0 or detail -1),
 * organization (1) or trading block (4), the products or trading block, the organization and the
 * period. The screen edits a copy of the filter; Done validates the period and hands the copy and
 * the period type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityProcessQualityFilterFragment extends PoolOpportunityAnalysisFilterFragment {
    @BindView(R.id.groupProduct)
    RadioGroup groupProduct;
    @BindView(R.id.rabGeneral)
    RadioButton rabGeneral;
    @BindView(R.id.rabDetail)
    RadioButton rabDetail;
    @BindView(R.id.lnProduct)
    LinearLayout lnProduct;
    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;
    @BindView(R.id.tvProductValue)
    TextView tvProductValue;

    public static PoolOpportunityProcessQualityFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityProcessQualityFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_process_quality_filter;
    }

    @Override
    String getAnalysisCriteria() {
        return PoolOpportunityCriteriaFragment.TRADING_ANALYSIS_BY_CRITERIA;
    }

    @Override
    View getListRow() {
        return lnProduct;
    }

    @Override
    void openOtherChooser() {
        openTradingBlockChooser();
    }

    /**
     * The list marks the product analysis as general, whether general or detail is chosen.
     */
    @Override
    int getMarkedAnalysis() {
        return analyzeBy == OpportunityQualityAnalysisByType.DETAIL ? OpportunityQualityAnalysisByType.GENERAL : analyzeBy;
    }

    /**
     * Choosing general or detail also checks its radio button.
     */
    @Override
    void onAnalysisChosen(int type) {
        analyzeBy = type;
        if (analyzeBy == OpportunityQualityAnalysisByType.DETAIL) {
            rabDetail.setChecked(true);
        } else if (analyzeBy == OpportunityQualityAnalysisByType.GENERAL) {
            rabGeneral.setChecked(true);
        }
    }

    @Override
    void initChoices() throws Exception {
        // Only the general/detail choice of the product analysis uses the radio buttons.
        if (filterData.getAnalyzeBy() == OpportunityQualityAnalysisByType.DETAIL) {
            rabDetail.setChecked(true);
        } else {
            rabGeneral.setChecked(true);
        }
        super.initChoices();
    }

    @Override
    void saveChoices() {
        if (isProduct()) {
            analyzeBy = rabGeneral.isChecked() ? OpportunityQualityAnalysisByType.GENERAL : OpportunityQualityAnalysisByType.DETAIL;
            filterData.setProductList(listName);
        } else {
            filterData.setBusinessGroupList(listName);
        }
        filterData.setAnalyzeBy(analyzeBy);
        filterData.setSummary(analyzeBy == OpportunityQualityAnalysisByType.GENERAL);
    }

    /**
     * Organization (1) and trading block (4) are filtered by trading block; the product analysis
     * (general 0 or detail -1) by products.
     */
    @Override
    boolean isProduct() {
        return !(analyzeBy == OpportunityQualityAnalysisByType.ORGANIZATION || analyzeBy == OpportunityQualityAnalysisByType.TRADING_BLOCK);
    }

    /**
     * Only the product analysis shows the general/detail choice.
     */
    @Override
    void displayAnalysisBy() {
        try {
            boolean isProduct = isProduct();
            tvAnalysisByValue.setText(isProduct ? getString(R.string.product) : OpportunityQualityAnalysisByType.getDisplayString(getActivity(), analyzeBy));
            groupProduct.setVisibility(isProduct ? View.VISIBLE : View.GONE);
            tvProductTitle.setText(getString(isProduct ? R.string.product : R.string.trading_block));
            listName = MISACommon.getStringData(isProduct ? filterData.getProductList() : filterData.getBusinessGroupList());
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
