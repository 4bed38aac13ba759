/*
 * Lists statistic filter types, ticks the one whose type equals the type given at construction,
 * and reports only the type number of the tapped row. bind keeps the row's position as a tag on
 * the item view, and the click listener reads it back to find the item.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.StatisticFilterType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class StatisticFilterTypeAdapter extends AbstractListAdapter<StatisticFilterType, StatisticFilterTypeAdapter.ViewHolder> {
    private IStatisticFilterAdapterListener mIListener;
    /**
     * Compared with each item's getType() in bind and set only in the constructor, so a tap does
     * not move the tick.
     */
    private int mCurrentType;

    public interface IStatisticFilterAdapterListener {
        void onSelected(int type);
    }

    public StatisticFilterTypeAdapter(Context context, IStatisticFilterAdapterListener listener, int currentType) {
        super(context);
        mIListener = listener;
        mCurrentType = currentType;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_statistic_filter_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvValue;
        private ImageView ivTick;
        private View contentView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            tvValue = itemView.findViewById(R.id.tvValue);
            ivTick = itemView.findViewById(R.id.ivTick);

            // The listener is a field initialized before this constructor body runs, so it is
            // already assigned here; one instance serves whichever item the holder later shows.
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(StatisticFilterType item, int position) {

            try {
                tvValue.setText(MISACommon.getStringData(item.getValue()));
                // With currentType 1, a row of type 1 shows the tick and a row of type 4 hides it.
                // Both branches set visibility because recycled holders keep their last state.
                if (item.getType() == mCurrentType) {
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The position is the one from the last bind of this row.
                    int position = (int) v.getTag();
                    if (mIListener != null) {
                        // Only the int type goes to the listener, not the entity, so callers
                        // identify the choice by type alone.
                        mIListener.onSelected(mData.get(position).getType());
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
}
