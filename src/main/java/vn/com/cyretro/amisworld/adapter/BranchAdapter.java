/*
 * Shows organization units as a single-choice list in which each row displays the unit name and a
 * tick when the entity's selected flag is set. A tap reads the row's position from its tag, clears
 * the flag on every entity, sets it on the tapped one, refreshes all rows and passes that entity
 * to the listener. The selection is kept in the entities, so it survives row recycling.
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
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * adapter chọn branch
 */
public class BranchAdapter extends AbstractListAdapter<OrganizationEntity, BranchAdapter.ViewHolder> {

    /**
     * hành động của người chọn item
     */
    private IBranchAdapterListener mIListener;

    /**
     * constructor method
     * @param context
     */
    public BranchAdapter(Context context, IBranchAdapterListener IListener) {
        super(context);
        // The listener may be null; a tap then still moves the tick but reports nothing.
        this.mIListener = IListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position goes to bind so it can be stored in the row's tag, which is how the shared
        // click listener learns which entity was tapped.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the item_category layout, which must hold views with ids tvCategoryName and
        // ivTick for the holder's lookups.
        return new ViewHolder(mInflater.inflate(R.layout.item_category, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }


    /**
     * viewholder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * đề mục
         */
        private TextView tvCategoryName;

        /**
         * bấm chọn
         */
        private ImageView ivTick;

        /**
         * view tổng
         */
        private View contentView;

        /**
         * Constructor method
         *
         * @param itemView
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;
            this.tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            this.ivTick = itemView.findViewById(R.id.ivTick);
            // Java runs field initializers before the constructor body, so chooseItemListener is
            // already assigned when it is attached here.
            this.contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * hàm chọn item
         */
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    int position = (int) view.getTag();
                    // Clearing every flag before setting one keeps at most one entity selected:
                    // with three items and item 0 ticked, tapping row 2 leaves only item 2
                    // flagged.
                    clearSelected();
                    mData.get(position).setSelected(true);
                    // The whole list is refreshed because the row that lost its tick can be
                    // anywhere, not only the tapped one.
                    notifyDataSetChanged();
                    if (mIListener != null) {
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };

        /**
         * clear selected
         */
        private void clearSelected() {
            try {
                // The loop variable shadows the list field, so the list is reached through
                // BranchAdapter.this.
                for (OrganizationEntity mData : BranchAdapter.this.mData) {
                    mData.setSelected(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        /**
         * Bind data
         *
         * @param organization
         * @param position
         */
        public void bind(OrganizationEntity organization, int position) {
            try {
                tvCategoryName.setText(MISACommon.getStringData(organization.OrganizationUnitName));
                // Both branches are needed because a recycled row may still show the tick of the
                // item it last displayed.
                if (organization.isSelected) {
                    ivTick.setVisibility(View.VISIBLE);
                } else {
                    ivTick.setVisibility(View.GONE);
                }
                this.contentView.setTag(position);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * interface dùng để call back
     */
    public interface IBranchAdapterListener {

        /**
         * done when select
         *
         * @param branchEntity
         */
        void onSelected(OrganizationEntity branchEntity);
    }
}
