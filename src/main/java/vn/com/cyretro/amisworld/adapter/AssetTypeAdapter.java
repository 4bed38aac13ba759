/*
 * Lists asset types by name, ticks the one whose ID matches the ID given at construction, and
 * reports the tapped type to a listener. The class offers no setter for that ID, so the ticked row
 * changes only when a new adapter is built. Bind tags each row with its index, which the click
 * handler uses to fetch the type from the data list. getFilter returns null.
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
import vn.com.cyretro.amisworld.entity.AssetTypeEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssetTypeAdapter extends AbstractListAdapter<AssetTypeEntity, AssetTypeAdapter.ViewHolder> {

    private ItemListener mIListener;
    /**
     * Compared case-insensitively with each item's ID. If it is null, the comparison in bind
     * throws, the catch handles it, and the tick keeps its previous visibility.
     */
    private String mCurrentID;

    public AssetTypeAdapter(Context context, ItemListener listener, String id) {
        super(context);
        this.mIListener = listener;
        this.mCurrentID = id;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_criteria, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private TextView tvValue;
        private ImageView ivTick;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvValue = itemView.findViewById(R.id.tvValue);
            ivTick = itemView.findViewById(R.id.ivTick);
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(AssetTypeEntity item, int position) {
            try {
                tvValue.setText(MISACommon.getStringData(item.getAssetTypeName()));
                // The call is made on mCurrentID, so an item with a null ID simply fails to match
                // instead of throwing.
                if (mCurrentID.equalsIgnoreCase(item.getAssetTypeID())) {
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The row index is stored by bind; a missing tag or stale index throws here
                    // and is handled by the catch.
                    int position = (int) v.getTag();
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(position));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    public interface ItemListener {
        void onSelected(AssetTypeEntity item);
    }
}
