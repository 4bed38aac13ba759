/*
 * Shows one row per unit with the unit name and a percentage rate, and colours the rate by whether
 * it is above 50. onBindViewHolder takes the entity at the position from the inherited list and
 * passes it, with the position, to the holder's bind. bind sets the label, the rate text, the
 * colour and the divider in one pass. Any exception while binding is printed, and the row keeps
 * whatever it showed before.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDashboardValueEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityDashboardCompareItemAdapter extends AbstractListAdapter<PoolOpportunityDashboardValueEntity, PoolOpportunityDashboardCompareItemAdapter.ViewHolder> {
    private DecimalFormat decimalFormatPercent;

    public PoolOpportunityDashboardCompareItemAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_pool_opportunity_compare_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View dividerGray;
        private TextView tvLabel;
        private TextView tvQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tvLabel);
            tvQuantity = (TextView) itemView.findViewById(R.id.tvQuantity);
            dividerGray = itemView.findViewById(R.id.dividerGray);
        }

        public void bind(PoolOpportunityDashboardValueEntity item, int position) {
            try {
                decimalFormatPercent = new DecimalFormat("###,###.##");
                decimalFormatPercent.setMinimumIntegerDigits(2);
                tvLabel.setText(MISACommon.getStringData(item.getUnitName()));
                // The rate is formatted by the shared application percent format, and "%%" in the
                // format string adds a literal percent sign, so a rate of 75 shows that format's
                // text for 75 followed by "%".
                tvQuantity.setText(String.format("%s%%", AmiswordApplication.decimalFormatPercent.format(item.getRate())));
                // The boundary is inclusive: a rate of exactly 50 takes the first colour, and
                // 50.01 takes the second.
                if (item.getRate() <= 50) {
                    tvQuantity.setTextColor(Color.parseColor("#f45b5b"));
                } else {
                    tvQuantity.setTextColor(Color.parseColor("#92f28f"));
                }
                // Only the last row hides its divider, so the list ends without a trailing line.
                // The else branch is needed because a recycled holder may still carry GONE from an
                // earlier bind as the last row.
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
