/*
 * Lists age categories by name, puts a tick on each selected one and passes the tapped category to
 * a listener. Each row's index is stored as its tag during bind and read back in the click handler
 * to fetch the category from the data list. Selection state lives on the items and the adapter
 * only draws it, so callers change isSelected and rebind the rows to move a tick. getFilter
 * returns null, so filtering is not supported.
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
import vn.com.cyretro.amisworld.entity.AgeCategory;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class AgeCategoryAdapter extends AbstractListAdapter<AgeCategory.AgeCategoryData, AgeCategoryAdapter.ViewHolder> {

    /**
     * When null, taps do nothing after the disableView call.
     */
    private IAgeCategoryAdapterListener mIListener;

    public AgeCategoryAdapter(Context context, IAgeCategoryAdapterListener listener) {
        super(context);
        this.mIListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private View contentView;
        private TextView tvTitle;
        private ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvTitle = itemView.findViewById(R.id.tvTitle);
            ivSelected = itemView.findViewById(R.id.ivSelected);
            contentView.setOnClickListener(chooseItemListener);
        }

        /**
         * Both tick states are set explicitly, so a recycled row never keeps a tick from its
         * previous item.
         */
        public void bind(AgeCategory.AgeCategoryData item, int position) {
            try {
                tvTitle.setText(MISACommon.getStringData(item.getAgeCategoryName()));
                if (item.isSelected()) {
                    ivSelected.setVisibility(View.VISIBLE);
                } else {
                    ivSelected.setVisibility(View.GONE);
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
                    // This is the index from the last bind. If the list changed without a rebind,
                    // it points at whatever item now sits at that index.
                    int position = (int) v.getTag();
                    if (mIListener != null)
                        mIListener.onSelected(mData.get(position));
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            }
        };
    }

    public interface IAgeCategoryAdapterListener {
        void onSelected(AgeCategory.AgeCategoryData item);
    }
}
