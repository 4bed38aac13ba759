/*
 * Lists products as a multi-select list, with a tick on checked ones. Tapping a row flips that
 * entity's checked flag and rebinds the row so the tick follows. It then calls the listener's
 * onChoose so the caller can react to the new selection. Checked state lives on the entities, so
 * it persists through scrolling and recycling.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.OpportunityProductEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PoolOpportunityProductAdapter extends AbstractListAdapter<OpportunityProductEntity, PoolOpportunityProductAdapter.ViewHolder> {
    /**
     * Called on every tap without a null check, so the constructor needs a non-null listener. With
     * a null listener, each tap ends in the common exception handler after the flag has already
     * been flipped.
     */
    private ProductListener listener;

    public PoolOpportunityProductAdapter(Context context,ProductListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_statistic_filter_type, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvValue;
        private ImageView ivTick;


        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            ivTick = (ImageView) itemView.findViewById(R.id.ivTick);


            contentView.setOnClickListener(chooseItemListener);


        }

        /**
         * This is a field initializer, so it is assigned before the constructor body registers it
         * on the row.
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    int position = (int) v.getTag();
                    // If getItem yields null for the tagged position, nothing is toggled, but
                    // onChoose still fires.
                    OpportunityProductEntity data = getItem(position);
                    if(data != null) {
                        data.setChecked(!data.isChecked());
                        notifyItemChanged(position);
                    }
                    listener.onChoose();
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(OpportunityProductEntity item, int position) {
            try {
                tvValue.setText(MISACommon.getStringData(item.getName()));
                // Both states set the visibility, because recycled holders may carry the other
                // state; GONE also removes the tick's space.
                if(item.isChecked()) {
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }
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

    /**
     * onChoose takes no arguments, so the current selection has to be read from the entities'
     * checked flags.
     */
    public interface ProductListener {
        void onChoose();
    }
}
