/*
 * Shows a list of Relationship entries as item_data rows, each with the relationship name and a
 * check image marking the entry whose name matches the name given at construction. The activity
 * supplies the list, the preselected name and an ItemClick callback, and each row passes its bound
 * position back through that callback when tapped. Selection state is kept on the Relationship
 * objects themselves and is recomputed on every bind.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.Relationship;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListDataAdapter extends RecyclerView.Adapter<ListDataAdapter.DataViewHolder> {
    private Activity activity;
    /**
     * Held as passed in, so the adapter reads and changes the caller's own Relationship objects.
     */
    List<Relationship> dataResource;
    private LayoutInflater inflater;
    ItemClick onItemClick;
    /**
     * Compared case-insensitively with each row's relationship name; when null, no row gets the
     * check image.
     */
    private String strFullName;

    public ListDataAdapter(Activity acti, List<Relationship> data, ItemClick itemClick, String strFullName) {
        this.dataResource = data;
        this.activity = acti;
        this.inflater = acti.getLayoutInflater();
        this.onItemClick = itemClick;
        this.strFullName = strFullName;
    }

    public ListDataAdapter.ItemClick getOnItemClick() {
        return onItemClick;
    }

    public void setOnItemClick(ListDataAdapter.ItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface ItemClick {
        void OnItemClick(int position);
    }

    /**
     * Null check so that a tap with no callback set does nothing.
     */
    private void onItemClickListener(int position) {
        if (onItemClick != null)
            onItemClick.OnItemClick(position);
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            View mItemView = this.inflater.inflate(R.layout.item_data, parent, false);
            return new DataViewHolder(mItemView);
        } catch (Exception threadE) {
            MISACommon.handleException(threadE);
            return null;
        }
    }

    public void onBindViewHolder(DataViewHolder holder, final int position) {
        try {
            holder.tvTitle.setText(dataResource.get(position).getRelationshipName());
            // Clears the select flag on every item. The predicate always returns false, so the
            // collection that select returns is empty and is discarded, leaving only this side
            // effect. Because every flag is reset before the current row is tested, each bind
            // leaves at most this row's item flagged.
            CollectionUtils.select(dataResource, new Predicate<Relationship>() {
                public boolean evaluate(Relationship o) {
                     o.setSelect(false);
                    return false;
                }
            });
            if (strFullName != null) {
                // Case-insensitive match: with strFullName "Father", a row named "father" is
                // flagged and shows the check image.
                if (dataResource.get(position).getRelationshipName().equalsIgnoreCase(strFullName)) {
                    dataResource.get(position).setSelect(true);
                }
            }
            // Visibility is set in both directions because a recycled holder may still show the
            // image from the row it displayed before.
            holder.ivSelected.setVisibility(dataResource.get(position).isSelect() ? View.VISIBLE : View.GONE);

            holder.relEmployeRelaytionShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // position is the value captured when the row was bound, so the callback
                        // receives the index this row had at its last bind.
                        onItemClickListener(position);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });

        } catch (Exception threadE) {
            MISACommon.handleException(threadE);
        }
    }

    public int getItemCount() {
        return dataResource.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;

        @BindView(R.id.relEmployeRelaytionShip)
        RelativeLayout relEmployeRelaytionShip;

        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public DataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
