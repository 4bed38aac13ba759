/*
 * Renders name and value rows for average time per opportunity. The first row is drawn in bold and
 * every other row in normal weight. Each value is rounded to a whole number, formatted with the
 * application's shared count formatter and placed into a localized string template. The rows only
 * display data and have no click handling.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.PoolOpportunityDataEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityTimePerOpportunityAdapter extends AbstractListAdapter<PoolOpportunityDataEntity,
        PoolOpportunityTimePerOpportunityAdapter.ViewHolder> {

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_time_per_opportunity, viewGroup, false));
    }

    public PoolOpportunityTimePerOpportunityAdapter(Context context) {
        super(context);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;

        private TextView tvName;
        private TextView tvValue;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;

            tvName = contentView.findViewById(R.id.tvName);
            tvValue = contentView.findViewById(R.id.tvValue);
        }

        public void bind(final PoolOpportunityDataEntity entity, int position) {
            try {
                // Both branches set the typeface because holders are recycled; a holder that once
                // showed position 0 would otherwise keep its bold text on a later row.
                if (position == 0) {
                    tvName.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                    tvValue.setTypeface(tvName.getTypeface(), Typeface.BOLD);
                } else {
                    // Typeface.create with NORMAL builds a non-bold version of the current font
                    // family, which removes bold left over from row 0.
                    tvName.setTypeface(Typeface.create(tvName.getTypeface(), Typeface.NORMAL));
                    tvValue.setTypeface(Typeface.create(tvName.getTypeface(), Typeface.NORMAL));
                }

                tvName.setText(MISACommon.getStringData(entity.getName()));

                // Math.round rounds halves up before the cast to int, so 12.5 shows as 13 and 12.4
                // shows as 12.
                int value = (int) Math.round(entity.getValue());
                // The formatted count fills the placeholder in the string resource, so the unit
                // text comes from resources rather than from code.
                tvValue.setText(String.format(context.getString(R.string.time_per_opportunity_value), AmiswordApplication.decimalFormatCount.format(value)));

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
