/*
 * Shows asset tally rows per organization unit, each with the unit name and the total counted
 * quantity, inside swipeable rows with a delete action. Bind sets the swipe state, computes the
 * total and tags both the row and its delete button with the row index. Tapping delete reads that
 * index back and hands the item and its index to the listener. Only the delete button has a click
 * handler; the rows themselves do not. getFilter returns null.
 */
package vn.com.cyretro.amisworld.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.AssetTallyDetailChildEntity;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AssetTallyDetailChildAdapter extends AbstractListAdapter<AssetTallyDetailChildEntity, AssetTallyDetailChildAdapter.ViewHolder> {

    private ItemListener mIListener;

    public AssetTallyDetailChildAdapter(Context context, ItemListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_counting_asset_child_organization, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private TextView tvOrganizationName, tvQuantity;
        private SwipeLayout swipeLayout;
        private LinearLayout lnDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            swipeLayout = itemView.findViewById(R.id.swipe_layout);
            lnDelete = itemView.findViewById(R.id.lnDelete);
            tvOrganizationName = itemView.findViewById(R.id.tvOrganizationName);
            tvQuantity = itemView.findViewById(R.id.tvQuantity);
            lnDelete.setOnClickListener(deleteItemListener);
        }

        public void bind(AssetTallyDetailChildEntity item, int position) {
            try {
                // The first row cannot be swiped, so its delete button cannot be reached; every
                // other row can be swiped.
                if (position == 0) {
                    swipeLayout.setSwipeEnabled(false);
                } else {
                    swipeLayout.setSwipeEnabled(true);
                }
                // Resets any swipe offset left over from a recycled row that was last shown open.
                swipeLayout.setOffset(0);
                tvOrganizationName.setText(MISACommon.getStringData(item.getOrganizationUnitName()));
                // A null count is treated as zero before summing, e.g. used 3, unused null and
                // broken 2 gives 5.
                long sumQuantityUsed = item.getSumQuantityUsedReal() == null ? 0 : item.getSumQuantityUsedReal();
                long sumQuantityUnUsed = item.getSumQuantityUnUsedReal() == null ? 0 : item.getSumQuantityUnUsedReal();
                long sumQuantityBroken = item.getSumQuantityBrokenReal() == null ? 0 : item.getSumQuantityBrokenReal();
                long sum = sumQuantityUsed + sumQuantityUnUsed + sumQuantityBroken;
                tvQuantity.setText(String.valueOf(sum));
                contentView.setTag(position);
                // The delete button carries its own index tag because the click arrives on it, not
                // on the row view.
                lnDelete.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }

        private View.OnClickListener deleteItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    MISACommon.disableView(v);
                    // The index from the last bind is passed to the listener together with the
                    // item.
                    int position = (int) v.getTag();
                    AssetTallyDetailChildEntity item = mData.get(position);
                    if (mIListener != null)
                        mIListener.onDelete(item, position);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    /**
     * Callback for the delete action; it receives the item and its zero-based index as of the last
     * bind.
     */
    public interface ItemListener {
        void onDelete(AssetTallyDetailChildEntity item, int position);
    }
}
