/*
 * Presents categories as a single-choice list in which each row shows the category name and a tick
 * for the selected entry. bind stores the row position in the row's tag; the click handler reads
 * it back, unsets the flag on every category, sets it on the tapped one, redraws all rows and
 * hands the category to the listener, if any. The selected flag is kept on the CategoryEntity
 * objects, not in the adapter.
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
import vn.com.cyretro.amisworld.entity.CategoryEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * adapter chọn category
 */
public class CategoryAdapter extends AbstractListAdapter<CategoryEntity, CategoryAdapter.ViewHolder> {

    /**
     * hành động của người chọn item
     */
    private ICategoryAdapterListener mIListener;

    /**
     * constructor method
     * @param context
     */
    public CategoryAdapter(Context context, ICategoryAdapterListener IListener) {
        super(context);
        // A null listener is allowed; the selection then changes without any callback.
        this.mIListener = IListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Forwarding the position lets bind tag the row, so a later tap can be mapped back to its
        // item.
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the item_category layout; the holder needs views with ids tvCategoryName and ivTick
        // in it.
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
         * ten category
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
            // chooseItemListener is a field initializer, which runs before this statement, so the
            // listener is non-null when attached; one instance serves the row for its whole life.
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
                    // Unset first, then set: the tapped item ends as the only selected one even if
                    // another was ticked before.
                    clearSelected();
                    mData.get(position).setSelected(true);
                    // notifyDataSetChanged rebinds every visible row, so the old tick disappears
                    // and the new one appears in one pass.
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
                // The list is named CategoryAdapter.this.mData because the loop variable reuses
                // the name mData.
                for (CategoryEntity mData : CategoryAdapter.this.mData) {
                    mData.setSelected(false);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }


        /**
         * Bind data
         *
         * @param categoryEntity
         * @param position
         */
        public void bind(CategoryEntity categoryEntity, int position) {
            try {
                tvCategoryName.setText(MISACommon.getStringData(categoryEntity.getCategoryName()));
                // Visibility follows isSelected on each bind; both branches are set because a
                // recycled row may still show the previous item's tick.
                if (categoryEntity.isSelected()) {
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
    public interface ICategoryAdapterListener {

        /**
         * done when select
         *
         * @param categoryEntity
         */
        void onSelected(CategoryEntity categoryEntity);
    }
}
