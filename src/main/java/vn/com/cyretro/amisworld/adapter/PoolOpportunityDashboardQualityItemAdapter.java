/*
 * Shows one row per chart legend entry with its label, value, change amount and an up or down
 * arrow. onBindViewHolder takes the entity at the position from the inherited list and hands it to
 * the holder's bind, which sets every view in one pass. Exceptions are printed, and the row is
 * left as it was.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ChartLegendWithChangeValue;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityDashboardQualityItemAdapter extends AbstractListAdapter<ChartLegendWithChangeValue, PoolOpportunityDashboardQualityItemAdapter.ViewHolder> {
    public PoolOpportunityDashboardQualityItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_pool_opportunity_quality_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View dividerGray;
        private TextView tvLabel;
        private TextView tvQuantity;
        private TextView tvChangeValue;
        private ImageView ivArrow;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            tvChangeValue = (TextView) itemView.findViewById(R.id.tvChangeValue);
            ivArrow = (ImageView) itemView.findViewById(R.id.ivArrow);
            dividerGray = itemView.findViewById(R.id.dividerGray);
        }

        public void bind(ChartLegendWithChangeValue item, int position) {
            try {
                tvLabel.setText(MISACommon.getStringData(item.getLabel()));
                // The value and the change are turned into text with String.valueOf, so they
                // appear in Java's default rendering for their types, with no grouping or rounding
                // applied here.
                tvQuantity.setText(MISACommon.getStringData(String.valueOf(item.getValue())));
                tvChangeValue.setText(MISACommon.getStringData(String.valueOf(item.getChangeValue())));
                // isRise chooses only the arrow; the change text is shown as given, with no sign
                // added.
                if (item.isRise()) {
                    ivArrow.setImageResource(R.drawable.ic_arrow_up_primary);
                } else {
                    ivArrow.setImageResource(R.drawable.ic_arrow_down_primary);
                }
                // The final row hides its divider, and every other row shows it again explicitly,
                // because holders are recycled between positions.
                if (position == mData.size() - 1) {
                    dividerGray.setVisibility(View.GONE);
                } else {
                    dividerGray.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
