/*
 * Shows chart legend entries as display-only rows, each pairing a text label with a color swatch
 * taken from the entity. No click handling is attached, and the position tag set in bind is not
 * read within this file.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ChartLegendEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * class ChartLegendAdapter extends AbstractListAdapter
 */
public class ChartLegendAdapter extends AbstractListAdapter<ChartLegendEntity, ChartLegendAdapter.ViewHolder> {

    /**
     * Constructor
     *
     * @param context
     */
    public ChartLegendAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each bind reads the entity at the given index of mData, the list held by the base
        // adapter.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_chart_legend must provide views with ids tvLabel and ivColor.
        return new ViewHolder(mInflater.inflate(R.layout.item_chart_legend, parent, false));
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /** View tvLabel */
        private TextView tvLabel;

        /** View ivColor */
        private ImageView ivColor;

        /** ContentView */
        private View contentView;

        /**
         * Constructor
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            this.tvLabel = itemView.findViewById(R.id.tvLabel);
            this.ivColor = itemView.findViewById(R.id.ivColor);
        }

        /**
         * Bind data
         *
         * @param entity
         * @param position
         */
        public void bind(ChartLegendEntity entity, int position) {
            try {
                tvLabel.setText(MISACommon.getStringData(entity.getLabel()));
                // The same ARGB int is used as both the color filter and a solid ColorDrawable
                // image, so the swatch renders as a plain block of that color whatever the view
                // showed before.
                ivColor.setColorFilter(entity.getColor());
                ivColor.setImageDrawable(new ColorDrawable(entity.getColor()));

                // The tag records the row position on the whole item view.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
