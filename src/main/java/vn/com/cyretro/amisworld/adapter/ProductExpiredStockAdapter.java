/*
 * Lists stocks to pick from. Each row shows a stock's code and name, and a tick marks the stock
 * whose id matches the one given to the constructor. An entity with an empty id acts as a
 * catch-all entry that shows only its name. That entry is ticked only when it sits at position 0
 * and no id is selected. A tap passes the row's entity to the optional listener. The adapter never
 * changes selectedId itself, so the tick does not move when a row is tapped.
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
import vn.com.cyretro.amisworld.entity.StockEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ProductExpiredStockAdapter extends AbstractListAdapter<StockEntity, ProductExpiredStockAdapter.ViewHolder> {

    public interface IStockListener {
        void onSelected(StockEntity entity);
    }

    private IStockListener mIListener;
    /**
     * Id of the stock to tick; when it is null or empty, the empty-id entry at position 0 is
     * ticked instead.
     */
    private String selectedId;

    public ProductExpiredStockAdapter(Context context, IStockListener iListener, String selectedId) {
        super(context);
        this.mIListener = iListener;
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(mData.get(i), i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_financial_product, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        private ImageView ivSelected;

        public ViewHolder(View contentView) {
            super(contentView);
            this.contentView = contentView;
            tvName = contentView.findViewById(R.id.tvName);
            ivSelected = contentView.findViewById(R.id.ivSelected);

            this.contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(final StockEntity entity, int position) {
            try {
                // Entries without an id show their name only; others show the code and name joined
                // by a dash, so code K01 and name Main read "K01 - Main".
                if (MISACommon.isNullOrEmpty(entity.getStockID())) {
                    tvName.setText(entity.getStockName());
                } else {
                    tvName.setText(MISACommon.getStringData(entity.getStockCode()) + " - " +
                            MISACommon.getStringData(entity.getStockName()));
                }

                if (MISACommon.isNullOrEmpty(entity.getStockID())) {
                    // An empty-id entry is ticked only when it is first in the list and nothing is
                    // selected; an empty-id entry at any other position is never ticked.
                    if (position == 0 && MISACommon.isNullOrEmpty(selectedId)) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                } else {
                    // The comparison ignores case, so a selectedId of "abc" ticks an entity whose
                    // id is "ABC". A null selectedId makes equalsIgnoreCase return false, so no
                    // entry with an id gets the tick.
                    if (entity.getStockID().equalsIgnoreCase(selectedId)) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                }
                // The position is saved for the click handler and refreshed on every bind, as
                // holders are recycled.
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
                    if (mIListener != null) {
                        // The tap only reports the entity and leaves the tick as it is; the caller
                        // decides what happens next.
                        mIListener.onSelected(mData.get(position));
                    }

                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }
}
