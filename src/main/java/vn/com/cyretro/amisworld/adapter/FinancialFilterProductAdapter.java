/*
 * A RecyclerView adapter that lists InventoryItem rows and ticks the one matching selectedId. bind
 * sets the name, decides the tick, and stores the position as the row's tag. The click listener
 * uses that tag to pass the item from mData to the IInventoryItemListener. Which row is ticked is
 * fixed by the constructor argument, since no setter changes selectedId.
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
import vn.com.cyretro.amisworld.entity.InventoryItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialFilterProductAdapter extends AbstractListAdapter<InventoryItem, FinancialFilterProductAdapter.ViewHolder> {
    private IInventoryItemListener mIListener;
    /**
     * The ID of the chosen item; null or empty means the row at position 0 counts as selected.
     */
    private String selectedId;

    public FinancialFilterProductAdapter(Context context, IInventoryItemListener listener, String id) {
        super(context);
        this.mIListener = listener;
        this.selectedId = id;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_financial_product, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;
        private ImageView ivSelected;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView;
            tvName = (TextView) contentView.findViewById(R.id.tvName);
            ivSelected = (ImageView) contentView.findViewById(R.id.ivSelected);

            // One listener per holder; the item is found later from the tag, so the listener needs
            // no per-bind setup.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        private OnClickListener chooseItemListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // Reads the position bind stored; a missing tag fails the cast and is handed
                    // to handleException.
                    int j = (int) v.getTag();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(j));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        public void bind(InventoryItem item, int position) {
            try {
                tvName.setText(MISACommon.getStringData(item.getInventoryItemName()));

                // Items without an ID cannot be matched by ID, so they are ticked only by the
                // position rule below.
                if (MISACommon.isNullOrEmpty(item.getInventoryItemID())) {
                    // Only the first row can be ticked this way, and only when nothing is
                    // selected. An ID-less item at position 3 stays unticked even with an empty
                    // selectedId.
                    if (position == 0 && MISACommon.isNullOrEmpty(selectedId)) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                } else {
                    // Case-insensitive match: selectedId "abc" ticks an item with ID "ABC". A null
                    // selectedId never matches here, since equalsIgnoreCase(null) is false.
                    if (item.getInventoryItemID().equalsIgnoreCase(selectedId)) {
                        ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        ivSelected.setVisibility(View.GONE);
                    }
                }

                // Written at the end of bind so the click listener resolves to this row's current
                // position.
                this.contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface IInventoryItemListener {
        public void onSelected(InventoryItem inventoryItem);
    }
}
