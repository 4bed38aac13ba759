/*
 * Shows "search more" entries, each with an icon looked up by drawable name, a title and an
 * optional description, and hands the tapped entity to an ItemListener. bind stores the row
 * position in the view tag. A per-holder click listener reads that tag back and uses it to pick
 * the entity from mData.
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
import vn.com.cyretro.amisworld.entity.SearchMoreEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SearchMoreAdapter extends AbstractListAdapter<SearchMoreEntity, SearchMoreAdapter.ViewHolder> {

    /**
     * May be null; taps then skip the callback.
     */
    private ItemListener mIListener;

    public SearchMoreAdapter(Context context, ItemListener mIListener) {
        super(context);
        this.mIListener = mIListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_search_more, parent, false));
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public interface ItemListener {
        void onSelected(SearchMoreEntity entity);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvTitle;
        private TextView tvDescription;
        private View contentView;

        public ViewHolder(View view) {
            super(view);
            contentView = view;
            ivIcon = view.findViewById(R.id.ivIcon);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvDescription = view.findViewById(R.id.tvDescription);
            this.contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(SearchMoreEntity data, int position) {
            try {
                // Resolves the icon by its resource name in this app's package at run time;
                // getIdentifier returns 0 when no drawable has that name.
                int resId = context.getResources().getIdentifier(data.getIcon(), "drawable", context.getPackageName());
                ivIcon.setImageResource(resId);
                tvTitle.setText(data.getTitle());
                tvDescription.setText(data.getDescription());
                // When the description is null or empty the view is hidden with GONE rather than
                // INVISIBLE, so it takes no layout space.
                tvDescription.setVisibility(MISACommon.isNullOrEmpty(data.getDescription()) ? View.GONE : View.VISIBLE);
                // This position tag is read by chooseItemListener, and rebinding a recycled view
                // overwrites it.
                contentView.setTag(position);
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
                        // The index comes from the tag set at the most recent bind of this view.
                        mIListener.onSelected(mData.get(position));
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };
    }
}
