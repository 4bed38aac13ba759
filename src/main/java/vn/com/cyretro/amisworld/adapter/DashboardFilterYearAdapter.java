/*
 * Shows a list of years with at most one marked as selected, using the primary text color and a
 * visible indicator view. The selection state lives in the entities themselves. A tap clears every
 * entity's flag, sets it on the tapped one, refreshes the whole list and reports that year's value
 * to ItemListener. bind then reads each flag to color the text and show or hide the indicator.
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
import vn.com.cyretro.amisworld.entity.DashboardFilterYearEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashboardFilterYearAdapter extends AbstractListAdapter<DashboardFilterYearEntity, DashboardFilterYearAdapter.ViewHolder> {
    private ItemListener mIListener;

    public DashboardFilterYearAdapter(Context context, ItemListener iListener) {
        super(context);
        this.mIListener = iListener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(mInflater.inflate(R.layout.item_dashboard_filter_year, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView, viewSelected;
        private TextView tvYear;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvYear = itemView.findViewById(R.id.tvYear);
            viewSelected = itemView.findViewById(R.id.viewSelected);
            this.contentView.setOnClickListener(chooseItemListener);
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    // Clearing every flag first leaves only the tapped entity selected. For
                    // example, tapping 2021 while 2020 was selected leaves only 2021 flagged.
                    clearSelected();
                    mData.get(position).setSelected(true);
                    // A full refresh is needed because the row that was previously selected must
                    // also be bound again to lose its highlight.
                    notifyDataSetChanged();
                    if (mIListener != null) {
                        // The listener gets the year value itself, not the row position.
                        mIListener.onSelected(mData.get(position).getValue());
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }

        };

        /**
         * Walks over all of mData. Any exception is handled here, so the tap handler still goes on
         * to set the new selection.
         */
        private void clearSelected() {
            try {

                for (DashboardFilterYearEntity entity : mData) {
                    entity.setSelected(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        public void bind(DashboardFilterYearEntity item, int position) {
            try {

                // The int year is turned into text with String.valueOf.
                tvYear.setText(String.valueOf(item.getValue()));
                if (item.isSelected()) {
                    tvYear.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    viewSelected.setVisibility(View.VISIBLE);
                } else {
                    tvYear.setTextColor(context.getResources().getColor(R.color.color_text_gray_description));
                    // INVISIBLE rather than GONE keeps the indicator's space in the layout, so
                    // unselected rows keep the same height.
                    viewSelected.setVisibility(View.INVISIBLE);
                }
                // The indicator is one third of the screen width, using integer division. For
                // example, a 1080 pixel wide screen gives 360.
                viewSelected.getLayoutParams().width = ContextCommon.getScreenWidth(context) / 3;
                // The tag carries the position that the click handler reads back to find the
                // tapped entity.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface ItemListener {
        void onSelected(int value);
    }
}
