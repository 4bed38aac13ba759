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
 * Filter of the cancel reason report: analyse by product (2) or by reason (3), the products or
 * reasons, the organization and the period. The screen edits a copy of the filter; Done validates
 * the period and hands the copy and the period type (an OpportunityFilterDateType code) to the
 * listener.
 */
public class PoolOpportunityCancelReasonFilterFragment extends PoolOpportunityAnalysisFilterFragment {
    @BindView(R.id.lnProductOrReason)
    LinearLayout lnProductOrReason;
    @BindView(R.id.tvProductOrReasonTitle)
    TextView tvProductOrReasonTitle;
    @BindView(R.id.tvProductOrReasonValue)
    TextView tvProductOrReasonValue;

    public static PoolOpportunityCancelReasonFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityCancelReasonFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_cancel_reason_filter;
    }

    /**
     * The cancel reason report keeps its root organization under this key.
     */
    @Override
    String getRootOrganizationCacheKey() {
        return "POOL_OPPORTUNITY_ROOT";
    }

    @Override
    String getAnalysisCriteria() {
        return PoolOpportunityCriteriaFragment.REASON_ANALYSIS_BY_CRITERIA;
    }

    @Override
    View getListRow() {
        return lnProductOrReason;
    }

    @Override
    boolean isProduct() {
        return analyzeBy != OpportunityAnalysisByType.REASON;
    }

    /**
     * The cancel reason picker starts from the current selection; only this screen's copy changes.
     */
    @Override
    void openOtherChooser() {
        ((PoolOpportunityAnalysisActivity) getActivity()).addFragment(PoolOpportunityChooseReasonFragment.newInstance(listName, new PoolOpportunityChooseReasonFragment.ChooseReasonListener() {
            @Override
            public void onDone(String value) {
                listName = value;
                displayProduct();
            }
        }));
    }

    @Override
    void saveChoices() {
        if (analyzeBy == OpportunityAnalysisByType.REASON) {
            filterData.setCancelReasonList(listName);
        } else {
            filterData.setProductList(listName);
        }
        filterData.setAnalyzeBy(analyzeBy);
    }

    /**
     * Analysis by product (2) is filtered by products, by reason (3) by cancel reasons.
     */
    @Override
    void displayAnalysisBy() {
        try {
            boolean isReason = analyzeBy == OpportunityAnalysisByType.REASON;
            tvAnalysisByValue.setText(OpportunityAnalysisByType.getDisplayString(getActivity(), analyzeBy));
            tvProductOrReasonTitle.setText(getString(isReason ? R.string.cancel_reason : R.string.product));
            listName = MISACommon.getStringData(isReason ? filterData.getCancelReasonList() : filterData.getProductList());
            displayProduct();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    void displayProduct() {
        boolean isProduct = isProduct();
        displayList(tvProductOrReasonValue, isProduct, isProduct ? R.string.string_all : R.string.all_reason);
    }
}
