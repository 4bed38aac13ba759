/*
 * Shows opportunity reasons as rows whose tick icon follows each entity's checked flag, and flips
 * that flag when a row is tapped. Binding saves the row position as the row view's tag. The click
 * handler reads that tag back to find the entity, toggles its flag, asks for that row to be
 * redrawn and then passes the entity to the caller's listener. The checked state is kept on the
 * entities themselves, so it survives scrolling and view recycling.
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

public class PoolOpportunityReasonAdapter extends AbstractListAdapter<OpportunityProductEntity, PoolOpportunityReasonAdapter.ViewHolder> {

    /**
     * Receives each tapped entity after its checked flag has been toggled.
     */
    private ReasonListener listener;

    public PoolOpportunityReasonAdapter(Context context, ReasonListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_statistic_filter_type, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    /**
     * Callback for row taps; the entity passed in already holds its new checked state.
     */
    public interface ReasonListener {
        void onChoose(OpportunityProductEntity entity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvValue;
        private ImageView ivTick;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            tvValue = contentView.findViewById(R.id.tvValue);
            ivTick = contentView.findViewById(R.id.ivTick);

            // Holders share no position field; the listener finds its item through the tag written
            // in bind, so a recycled holder always acts on the row it currently shows.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(final OpportunityProductEntity entity, int position) {
            try {
                tvValue.setText(MISACommon.getStringData(entity.getName()));

                // Both branches set visibility because a recycled holder may still show the tick
                // from the row it displayed before.
                if (entity.isChecked()) {
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }

                // The position is refreshed on every bind so a click on a reused view targets its
                // current row.
                this.contentView.setTag(position);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    OpportunityProductEntity entity = getItem(position);
                    if (entity != null) {
                        // The flag is toggled first and then notifyItemChanged reruns bind for
                        // that row only. For example, an unchecked entity at position 3 becomes
                        // checked and row 3 is redrawn with the tick visible.
                        entity.setChecked(!entity.isChecked());
                        notifyItemChanged(position);
                    }
                    // The listener runs after the toggle, so it reads the entity's updated checked
                    // flag.
                    listener.onChoose(entity);

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}
