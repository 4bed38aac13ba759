/*
 * Lists per-item average times. Each row shows two rounded values, a processed time and an
 * unprocessed time, plus a child section that can be opened and closed. Tapping the header strip
 * flips the entity's expand flag and rebinds that row, so the child area and the arrow icon follow
 * the new flag. The optional listener is then told the position and the entity. The expand state
 * is kept on the entities, so it survives scrolling and recycling, and the row position reaches
 * the click handler through the header strip's tag.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityTimePerOpportunityProcessAdapter extends AbstractListAdapter<PoolOpportunityDataEntity,
        PoolOpportunityTimePerOpportunityProcessAdapter.ViewHolder> {

    /**
     * Called after a row's expand flag has flipped; the position lets the caller act on that same
     * row.
     */
    public interface ProductListener {
        void onExpand(int position, PoolOpportunityDataEntity entity);
    }

    /**
     * May be null; taps still toggle expansion without it.
     */
    private ProductListener mIListener;

    public PoolOpportunityTimePerOpportunityProcessAdapter(Context context, ProductListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_list_product, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        private TextView tvTimeMediumNoContactValue;
        private TextView tvTimeMediumValue;
        private LinearLayout lnChild;
        private LinearLayout lnProduct;
        private ImageView ivProduct;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            tvName = contentView.findViewById(R.id.tvName);
            lnChild = contentView.findViewById(R.id.lnChild);
            tvTimeMediumValue = contentView.findViewById(R.id.tvTimeMediumValue);
            lnProduct = contentView.findViewById(R.id.lnProduct);
            tvTimeMediumNoContactValue = contentView.findViewById(R.id.tvTimeMediumNoContactValue);
            ivProduct = contentView.findViewById(R.id.ivProduct);

            // The listener is attached to lnProduct rather than the whole row, so only taps on
            // that strip toggle expansion.
            lnProduct.setOnClickListener(chooseItemListener);
        }

        public void bind(final PoolOpportunityDataEntity entity, int position) {
            try {
                tvName.setText(MISACommon.getStringData(entity.getName()));

                // The value is rounded half up to a whole number before formatting, so 7.6 shows
                // as 8 and 7.4 as 7.
                int timePerOpportunityProcess = (int) Math.round(entity.getAverageTimeProcess());
                tvTimeMediumValue.setText(String.format(context.getString(R.string.time_per_opportunity_value),
                        AmiswordApplication.decimalFormatCount.format(timePerOpportunityProcess)));

                // The unprocessed time uses the same template as the processed time, so both
                // values read in the same unit.
                int timePerOpportunityUnProcess = (int) Math.round(entity.getAverageTimeUnProcess());
                tvTimeMediumNoContactValue.setText(String.format(context.getString(R.string.time_per_opportunity_value),
                        AmiswordApplication.decimalFormatCount.format(timePerOpportunityUnProcess)));

                // The child visibility and the arrow icon are both set on every bind because
                // recycled holders may carry the state of an earlier row. An up arrow marks an
                // open section.
                if (entity.isExpand()) {
                    lnChild.setVisibility(View.VISIBLE);
                    ivProduct.setImageResource(R.drawable.ic_arrow_up_primary);
                } else {
                    lnChild.setVisibility(View.GONE);
                    ivProduct.setImageResource(R.drawable.ic_arrow_down_primary);
                }

                // The tag is refreshed on each bind so a tap on a reused strip reaches the row now
                // shown.
                lnProduct.setTag(position);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    // The entity is read straight from the list through getData(), using the
                    // position saved at the last bind.
                    PoolOpportunityDataEntity productRatesEntity = getData().get(position);
                    productRatesEntity.setExpand(!productRatesEntity.isExpand());
                    // Only this row is rebound. For example, a collapsed row 2 that is tapped gets
                    // expand set to true and is redrawn with its child area visible and the up
                    // arrow shown.
                    notifyItemChanged(position);

                    // The listener is optional, so the toggle and redraw above happen even when
                    // none was supplied.
                    if (mIListener != null) {
                        mIListener.onExpand(position, productRatesEntity);
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}
