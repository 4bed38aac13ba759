package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.enums.OpportunityQualityAnalysisByType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter of the sales-process quality report: analyse by product (general 0 or detail -1),
 * organization (1) or trading block (4), the products or trading block, the organization and the
 * period. The screen edits a copy of the filter; Done validates the period and hands the copy and
 * the period type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityProcessQualityFilterFragment extends PoolOpportunityReportFilterFragment {
    @BindView(R.id.groupProduct)
    RadioGroup groupProduct;
    @BindView(R.id.rabGeneral)
    RadioButton rabGeneral;
    @BindView(R.id.rabDetail)
    RadioButton rabDetail;
    @BindView(R.id.lnAnalysisBy)
    LinearLayout lnAnalysisBy;
    @BindView(R.id.tvAnalysisByValue)
    TextView tvAnalysisByValue;
    @BindView(R.id.lnProduct)
    LinearLayout lnProduct;
    @BindView(R.id.tvProductTitle)
    TextView tvProductTitle;
    @BindView(R.id.tvProductValue)
    TextView tvProductValue;

    private int analyzeBy;

    public static PoolOpportunityProcessQualityFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityProcessQualityFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_process_quality_filter;
    }

    @Override
    void initListener() {
        super.initListener();
        lnAnalysisBy.setOnClickListener(analysisByListener);
        lnProduct.setOnClickListener(productListener);
    }

    @Override
    void initChoices() {
        analyzeBy = filterData.getAnalyzeBy();
        // Only the general/detail choice of the product analysis uses the radio buttons.
        if (analyzeBy == OpportunityQualityAnalysisByType.DETAIL) {
            rabDetail.setChecked(true);
        } else {
            rabGeneral.setChecked(true);
        }
        displayAnalysisBy();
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
    private boolean isProduct() {
        return !(analyzeBy == OpportunityQualityAnalysisByType.ORGANIZATION || analyzeBy == OpportunityQualityAnalysisByType.TRADING_BLOCK);
    }

    /**
     * Only the product analysis shows the general/detail choice.
     */
    private void displayAnalysisBy() {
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

    /**
     * Changing what the report is analysed by also switches the list filtered below it.
     */
    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                PoolOpportunityCriteriaFragment fragment = PoolOpportunityCriteriaFragment.newInstance((analyzeBy == OpportunityQualityAnalysisByType.DETAIL ? OpportunityQualityAnalysisByType.GENERAL : analyzeBy), new PoolOpportunityCriteriaFragment.OnChooseCriteriaListener() {
                    @Override
                    public void onChooseCriteria(JobCriteriaEntity criteriaEntity) {
                        analyzeBy = criteriaEntity.getType();
                        if (analyzeBy == OpportunityQualityAnalysisByType.DETAIL) {
                            rabDetail.setChecked(true);
                        } else if (analyzeBy == OpportunityQualityAnalysisByType.GENERAL) {
                            rabGeneral.setChecked(true);
                        }
                        displayAnalysisBy();
                    }
                }, PoolOpportunityCriteriaFragment.TRADING_ANALYSIS_BY_CRITERIA);
                ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(fragment);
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
                if (isProduct()) {
                    openProductChooser();
                } else {
                    openTradingBlockChooser();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
