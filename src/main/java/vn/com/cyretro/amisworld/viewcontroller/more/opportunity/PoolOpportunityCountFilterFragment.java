/*
 * Loads the filter copy into the screen, lets the user edit it, and writes the edits back into the
 * same copy. initChoices sets one of the two radio buttons from the summary flag and puts the
 * stored product list into the shared listName field. The product row opens the inherited product
 * chooser, which works on that same listName. saveChoices then writes the radio state and listName
 * back into filterData.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.PoolOpportunityFilterEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Filter of the pool opportunity count and processing reports: general or per-product view,
 * products, and the period. The screen edits a copy of the filter; Done validates the period and
 * hands the copy and the period type (an OpportunityFilterDateType code) to the listener.
 */
public class PoolOpportunityCountFilterFragment extends PoolOpportunityReportFilterFragment {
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

    public static PoolOpportunityCountFilterFragment newInstance(PoolOpportunityFilterEntity filterData, FilterListener filterListener) {
        return withFilter(new PoolOpportunityCountFilterFragment(), filterData, filterListener);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_pool_opportunity_count_filter;
    }

    @Override
    void initListener() {
        super.initListener();
        lnProduct.setOnClickListener(productListener);
    }

    @Override
    void initChoices() throws Exception {
        // Exactly one button is checked here, so saveChoices can read rabGeneral alone to get the
        // summary flag.
        if (filterData.isSummary()) {
            rabGeneral.setChecked(true);
        } else {
            rabDetail.setChecked(true);
        }
        listName = MISACommon.getStringData(filterData.getProductList());
        displayProduct();
    }

    @Override
    void saveChoices() {
        // Detail is stored as summary false.
        filterData.setSummary(rabGeneral.isChecked());
        filterData.setProductList(listName);
    }

    @Override
    void displayProduct() {
        // This screen's list always holds products, so the flag is fixed to true.
        displayList(tvProductValue, true, R.string.string_all);
    }

    private View.OnClickListener productListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // A failure while opening the chooser goes to MISACommon.handleException rather
                // than out of the click handler.
                MISACommon.disableView(v);
                openProductChooser();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
}
