/*
 * Shows chart legend entries with a color swatch and a single text line that joins the entry's
 * label and its formatted quantity. The text comes from a string resource template filled with
 * String.format and then parsed as HTML, so the template can style its parts; rows take no clicks.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ChartLegendWithQuantityEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * class ChartLegendWithQuantityAdapter extends AbstractListAdapter
 */
public class ChartLegendWithQuantityAdapter extends AbstractListAdapter<ChartLegendWithQuantityEntity,
        ChartLegendWithQuantityAdapter.ViewHolder> {

    /**
     * Constructor
     *
     * @param context
     */
    public ChartLegendWithQuantityAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binds the entity at this index of the base adapter's mData.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // item_chart_legend_with_entity must provide views with ids tvLabel, ivColor and
        // tvQuantity.
        return new ViewHolder(mInflater.inflate(R.layout.item_chart_legend_with_entity, parent, false));
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /** View tvLabel */
        private TextView tvLabel;

        /** View ivColor */
        private ImageView ivColor;

        /** View tvQuantity */
        private TextView tvQuantity;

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
            this.tvQuantity = itemView.findViewById(R.id.tvQuantity);
        }

        /**
         * Bind data
         *
         * @param entity
         * @param position
         */
        public void bind(ChartLegendWithQuantityEntity entity, int position) {
            try {
                // The template receives the label, passed through getStringData, and then the
                // quantity formatted by the app-wide decimalFormatCount; with a template such as
                // "%1$s (%2$s)", a label of Sales and a quantity of 1200 would read Sales followed
                // by the formatted 1200 in brackets. Because the label is inserted before parsing,
                // any markup characters in it are read as HTML too.
                tvLabel.setText(Html.fromHtml(String.format(context.getString(R.string.
                                        legend_with_quantity_content),
                        MISACommon.getStringData(entity.getLabel()),
                        AmiswordApplication.decimalFormatCount.format(entity.getQuantity()))));
                // As in the plain legend, the filter and the drawable share one color, so the
                // swatch is solid.
                ivColor.setColorFilter(entity.getColor());
                ivColor.setImageDrawable(new ColorDrawable(entity.getColor()));

                // The position tag is set on the item view, but nothing in this file reads it.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
