/*
 * Lists asset tallies by their description and reports the tapped entity to ItemListener. It
 * follows the same pattern as the other list adapters here: bind stores the row position as the
 * view tag, and the click listener reads that tag back to look up the entity in the base adapter's
 * data.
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
import vn.com.cyretro.amisworld.entity.AssetTallyEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class CountingAssetTallyListAdapter extends AbstractListAdapter<AssetTallyEntity, CountingAssetTallyListAdapter.ViewHolder> {
    private ItemListener mListener;


    public CountingAssetTallyListAdapter(Context context, ItemListener listener) {
        super(context);
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mData and the getData() call in the click handler are indexed by the same position.
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder(mInflater.inflate(R.layout.item_counting_check_asset, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);

            contentView = itemView;
            tvName = itemView.findViewById(R.id.tvName);
            // A single listener per holder works across recycling, because the position is read
            // from the view tag when the tap happens.
            this.contentView.setOnClickListener(chooseItemListener);

        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The position comes from the tag written in bind. If the tag is missing, the
                    // failed unboxing is caught and passed to handleException.
                    int position = (int) v.getTag();
                    AssetTallyEntity entity = getData().get(position);
                    if (mListener != null) {
                        mListener.onSelected(entity);
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };


        public void bind(AssetTallyEntity item, int position) {

            try {
                tvName.setText(item.getDescription());
                // The tag is rewritten on every bind, so a recycled view always reports the
                // position of the item it currently shows.
                contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

    }

    public interface ItemListener {
        void onSelected(AssetTallyEntity entity);
    }
}
