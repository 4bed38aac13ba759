/*
 * Shows employees as rows of avatar and full name, and narrows them by a typed name query. The
 * constructor keeps the full list in listOriginal, while the base adapter's data holds only the
 * rows on screen. ItemFilter searches listOriginal, and publishResults swaps the shown data, so
 * listOriginal must stay the complete list. Each row stores its position as a view tag during
 * bind. The click listener reads that tag back, fetches the entity and passes it to
 * ItemListener.onClickItem.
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

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class TagListAdapter extends AbstractListAdapter<EmployeeEntity, TagListAdapter.ViewHolder> {
    /**
     * Receives the tapped employee. When it is null, a tap does nothing past the handler's own
     * work.
     */
    private ItemListener mItemListener;
    private ItemFilter mFilter;
    /**
     * Unfiltered source list that every search scans. An empty query makes it the shown data
     * again.
     */
    private ArrayList<EmployeeEntity> listOriginal;

    /**
     * The list is stored as given, so later changes to it by the caller affect future searches.
     */
    public TagListAdapter(Context context, ItemListener listener, ArrayList<EmployeeEntity> listOriginal) {
        super(context);
        this.mItemListener = listener;
        this.listOriginal = listOriginal;
        mFilter = new ItemFilter();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(mData.get(position), position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_tag_list, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvFullName;
        private ImageView ivAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvFullName = itemView.findViewById(R.id.tvFullName);
            // One listener per holder, attached once. It relies on bind having set the position
            // tag before the first tap.
            contentView.setOnClickListener(chooseItemListener);
        }

        public void bind(EmployeeEntity entity, int position) {
            try {
                JournalUtil.setAvatar(context,entity.EmployeeID,ivAvatar);
                tvFullName.setText(MISACommon.getStringData(entity.FullName));
                // The tag is the row's index in the shown list at bind time, which the click
                // listener uses with getData().
                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }

        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MISACommon.disableView(view);
                int position = (int) view.getTag();
                // Indexes the current shown list, so after filtering the position refers to the
                // filtered rows, not to listOriginal.
                EmployeeEntity entity = getData().get(position);
                if (entity != null && mItemListener != null) {
                    mItemListener.onClickItem(entity);
                }
            }
        };
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    public interface ItemListener{
        void onClickItem(EmployeeEntity entity);
    }

    public class ItemFilter extends Filter{

        private ItemFilter() {}

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults result = new FilterResults();
            try {
                String fill = charSequence.toString();
                // A query that MISACommon.isNullOrEmpty rejects leaves the result with count 0 and
                // no values, which publishResults treats as a request to show listOriginal.
                if(!MISACommon.isNullOrEmpty(fill)){
                    ArrayList<EmployeeEntity> list = new ArrayList<>();
                    for (EmployeeEntity entity : listOriginal) {
                        String nameWithoutAccent = MISACommon.getStringData(entity.FullName).toLowerCase();
                        String name = ContextCommon.stripAcents(nameWithoutAccent);
                        // A row matches when the lowercased query occurs in the lowercased full
                        // name or in that name after ContextCommon.stripAcents. For example, the
                        // query "NN" becomes "nn" and matches FullName "Anna" through "anna".
                        if(nameWithoutAccent.contains(fill.toLowerCase()) || name.contains(fill.toLowerCase())){
                            list.add(entity);
                        }
                    }
                    result.values = (Object) list ;
                    result.count = list.size();
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
            return result;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Count 0 covers both an empty query and a query with no match. The else branch tells
            // them apart by the query text.
            if (filterResults != null && filterResults.count > 0) {
                setData((ArrayList<EmployeeEntity>) filterResults.values);
                notifyDataSetChanged();
            } else { // no result to display
                if (MISACommon.isNullOrEmpty(charSequence.toString())) {
                    setData(listOriginal);
                } else {
                    // A non-empty query with no match shows an empty list rather than keeping the
                    // previous rows.
                    setData(new ArrayList<EmployeeEntity>());
                }
                notifyDataSetChanged();
            }
        }
    }
}
