/*
 * A RecyclerView adapter that lists FinancialFilterParamEntity options and ticks the option whose
 * type equals mCurrentType. bind writes each row's position into the row view's tag. The click
 * listener reads that tag back and hands the matching item from mData to the
 * IFinancialFilterParamListener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialFilterParamAdapter extends AbstractListAdapter<FinancialFilterParamEntity, FinancialFilterParamAdapter.ViewHolder> {
    private IFinancialFilterParamListener mIListener;
    /**
     * Marks the current choice by type value, not by position. Every item whose getType equals it
     * is ticked, so two items with the same type would both show the tick.
     */
    private int mCurrentType;

    public FinancialFilterParamAdapter(Context context, IFinancialFilterParamListener listener, int type) {
        super(context);
        this.mIListener = listener;
        this.mCurrentType = type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_statistic_filter_type, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Only stores the value and does not notify the adapter; the tick moves only when rows are
     * bound again.
     */
    public void setmCurrentType(int mCurrentType) {
        this.mCurrentType = mCurrentType;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        // View
        private View contentView;
        private TextView tvValue;
        private ImageView ivTick;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;

            // init view
            tvValue = (TextView) contentView.findViewById(R.id.tvValue);
            ivTick = (ImageView) contentView.findViewById(R.id.ivTick);

            // The whole row is clickable; the listener is attached once per holder and finds its
            // item through the tag.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // Uses the position stored by bind; a null tag fails the int cast and goes to
                    // handleException.
                    int j = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(j));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(FinancialFilterParamEntity item, int position) {
            try {
                // set name
                tvValue.setText(MISACommon.getStringData(item.getName()));

                // icon select
                if (item.getType() == mCurrentType) {
                    // Visibility is set in both branches because recycled holders keep the
                    // previous row's tick state.
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }

                // Stored last, so the tag reflects this bind's position for the click listener.
                this.contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface IFinancialFilterParamListener {
        public void onSelected(FinancialFilterParamEntity item);
    }
}
