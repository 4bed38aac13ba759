/*
 * Lists each unit with its name and a zero-padded quantity. Each quantity is coloured from a
 * shared palette by its row position, so the colours follow row order. onBindViewHolder hands the
 * entity at the position to the holder's bind, and any failure goes to the common exception
 * handler.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardValueEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.PoolOpportunityDashboardChildFragment;

public class PoolOpportunityDashboardQuantityItemAdapter extends AbstractListAdapter<PoolOpportunityDashboardValueEntity, PoolOpportunityDashboardQuantityItemAdapter.ViewHolder> {

    public PoolOpportunityDashboardQuantityItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_pool_opportunity_quantity_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLabel;
        private TextView tvQuantity;
        private View contentView;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
        }

        public void bind(PoolOpportunityDashboardValueEntity item, int position) {
            try {
                tvLabel.setText(MISACommon.getStringData(item.getUnitName()));
                // The quantity is cast to int before formatting, so 7.9 is truncated and shows as
                // "07". "%02d" pads to at least two digits, so 123 stays "123".
                tvQuantity.setText(String.format("%02d", (int) item.getQuantity()));
                // Positions past the palette wrap around: if COLORS held 5 entries, position 6 would
                // take COLORS[1].
                tvQuantity.setTextColor(PoolOpportunityDashboardChildFragment.COLORS[position % PoolOpportunityDashboardChildFragment.COLORS.length]);

                // The tag is written last, so it changes only when the text and colour calls
                // before it succeed.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public Filter getFilter() {
        return null;
    }
}
