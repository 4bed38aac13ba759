/*
 * Fills RecyclerView rows for a chart legend, one row per ChartLegendEntity. The base
 * AbstractListAdapter supplies mInflater and mData; onCreateViewHolder inflates
 * item_misa_chart_legend, and onBindViewHolder hands the entry at the position to ViewHolder.bind,
 * which writes the label and the colour swatch.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class MisaChartLegendAdapter extends AbstractListAdapter<ChartLegendEntity, MisaChartLegendAdapter.ViewHolder> {

    public MisaChartLegendAdapter(Context context) {
        super(context);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_misa_chart_legend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public Filter getFilter() {
        // No filtering is offered; this getFilter always returns null.
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private TextView tvLabel;
        private ImageView ivColor;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvLabel = itemView.findViewById(R.id.tvLabel);
            ivColor = itemView.findViewById(R.id.ivColor);
        }

        public void bind(ChartLegendEntity item, int position) {
            try {
                tvLabel.setText(MISACommon.getStringData(item.getLabel()));
                // The entry colour is applied both as a colour filter and as the drawable itself,
                // so the swatch shows that colour.
                ivColor.setColorFilter(item.getColor());
                ivColor.setImageDrawable(new ColorDrawable(item.getColor()));
                // The position is stored as the row view's tag, so code reading the tag can map
                // the row back to its entry.
                contentView.setTag(position);
            } catch (Exception e) {
                // If any step throws, for example on a null entry, the exception goes to
                // handleException and the row keeps whatever the earlier steps set.
                MISACommon.handleException(e);
            }
        }
    }

}
