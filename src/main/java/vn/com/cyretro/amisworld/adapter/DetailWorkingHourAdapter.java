/*
 * Shows an employee's working-hour breakdown as rows of name and value. Each row is inflated from
 * item_detail_working_hour and filled from the DetailWorkingHourEntity at the same position in
 * mData. getFilter returns null, so the list cannot be filtered.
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
import vn.com.cyretro.amisworld.entity.DetailWorkingHourEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Adapter chi tiết giờ công của nhân viên
 */
public class DetailWorkingHourAdapter
        extends AbstractListAdapter<DetailWorkingHourEntity, DetailWorkingHourAdapter.ViewHolder> {
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                mInflater.inflate(R.layout.item_detail_working_hour, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public DetailWorkingHourAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName, tvValue;

        public ViewHolder(View view) {
            super(view);
            this.contentView = view;

            tvName = view.findViewById(R.id.tvName);
            tvValue = view.findViewById(R.id.tvValue);

        }

        /**
         * The name goes through MISACommon.getStringData before display, while the value is turned
         * into text with String.valueOf, whatever its type. Any exception is passed to
         * MISACommon.handleException, and the row is left partly filled.
         */
        public void bind(DetailWorkingHourEntity workingHourEntity, int position) {
            try {

                tvName.setText(MISACommon.getStringData(workingHourEntity.getItemName()));
                tvValue.setText(String.valueOf(workingHourEntity.getItemValue()));
                // The row position is stored as the view tag and refreshed on every bind, so a
                // recycled row always carries its current position.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
