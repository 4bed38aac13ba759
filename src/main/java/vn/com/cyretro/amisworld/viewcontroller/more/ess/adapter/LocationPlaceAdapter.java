/*
 * Shows a list of LocationResponse items in a RecyclerView, one row per entry in mData. Each row
 * is inflated from item_ess_place and shows the item's LocationName. Tapping a row's rlItem passes
 * that row's item to the OnClickItem given to the constructor, if one was given. The view holder
 * binds its own views in its constructor, so onCreateViewHolder only inflates the row and wraps
 * it.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.ess.LocationResponse;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class LocationPlaceAdapter extends AbstractListAdapter<LocationResponse, LocationPlaceAdapter.LocationPlaceViewHolder> {
    private OnClickItem onClickItem;

    public LocationPlaceAdapter(Context context, OnClickItem onClickItem) {
        super(context);
        this.onClickItem = onClickItem;
    }

    @Override
    public void onBindViewHolder(@NonNull final LocationPlaceViewHolder holder, int position) {
        {
            final LocationResponse item = mData.get(position);
            holder.bindData(item);
            // The listener is replaced on every bind, so a recycled holder reports the item now at
            // its position rather than the one it showed before.
            holder.rlItem.setOnClickListener(view -> {
                if (onClickItem != null)
                    onClickItem.onClickItem(item);
            });
        }
    }

    @NonNull
    @Override
    public LocationPlaceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new LocationPlaceViewHolder(inflater.inflate(R.layout.item_ess_place, parent, false));
    }

    @Override
    public Filter getFilter() {
        // No filter is provided, so any caller asking for one gets null.
        return null;
    }

    /**
     * Returns the adapter's own mData reference, so changes made through it change the adapter's
     * data.
     */
    public List<LocationResponse> getItems() {
        return mData;
    }

    public static class LocationPlaceViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvContent)
        AppCompatTextView tvContent;
        @BindView(R.id.rlItem)
        public LinearLayout rlItem;

        public LocationPlaceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(LocationResponse entity) {
            // Any exception here is passed to MISACommon.handleException, and the row keeps
            // whatever text it had before. For example, a null entity fails on reading
            // LocationName before setText runs.
            try {
                tvContent.setText(MISACommon.getStringData(entity.LocationName));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    public interface OnClickItem {
        void onClickItem(LocationResponse item);
    }
}
