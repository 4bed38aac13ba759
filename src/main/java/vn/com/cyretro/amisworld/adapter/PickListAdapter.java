/*
 * Shows a list of PickList values as rows with a title and a check mark, and marks the row whose
 * value matches strValue, ignoring case. Rows are bound through ButterKnife into DataViewHolder. A
 * row tap reports its position to the ItemClick callback, which decides what to do with it.
 */
package vn.com.cyretro.amisworld.adapter;

import android.annotation.SuppressLint;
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
import vn.com.cyretro.amisworld.entity.PickList;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class PickListAdapter extends RecyclerView.Adapter<PickListAdapter.DataViewHolder> {

    /**
     * Read directly for titles and selection flags; the list passed in is kept by reference, and
     * bind writes setSelect on its items.
     */
    List<PickList> dataResource;
    private Activity activity;
    private LayoutInflater inflater;
    ItemClick onItemClick;
    private String strPickListType;
    private String strValue;


    /**
     * strValue is the value to mark; when it is null or empty, no row is marked.
     */
    public PickListAdapter(Activity activity, List<PickList> dataResource, ItemClick onItemClick, String PickListType, String strValue) {
        this.dataResource = dataResource;
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        this.strPickListType = PickListType;
        this.strValue = strValue;
        this.onItemClick = onItemClick;
    }

    private void onItemClickListener(int position) {
        if (onItemClick != null) {
            onItemClick.OnItemClick(position);
        }
    }

    @androidx.annotation.NonNull
    @Override
    public DataViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        try {
            View view = inflater.inflate(R.layout.item_data, parent, false);
            return new DataViewHolder(view);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Reached only when inflation threw; null is returned after MISACommon.handleException.
        return null;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull DataViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            holder.tvTitle.setText(dataResource.get(position).getPickListValue());
            // select is used only for its side effect: the predicate clears every item's flag and
            // always returns false, so the collection it returns is empty and is discarded.
            CollectionUtils.select(dataResource, new Predicate<PickList>() {
                @Override
                public boolean evaluate(PickList pickList) {
                    pickList.setSelect(false);
                    return false;
                }
            });
            // Afterwards only the row being bound can be set, and only when its value equals
            // strValue ignoring case. Because every bind clears all flags first, the flags of
            // other items do not persist from one bind to the next.
            if (strValue != null && !strValue.isEmpty()) {
                if (dataResource.get(position).getPickListValue().equalsIgnoreCase(strValue)) {
                    dataResource.get(position).setSelect(true);
                }
            }

            holder.ivSelected.setVisibility(dataResource.get(position).isSelect() ? View.VISIBLE : View.GONE);

            // The listener captures the position from this bind, and onItemClickListener skips the
            // call when no ItemClick was given.
            holder.relEmployeRelaytionShip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onItemClickListener(position);
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            });
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getItemCount() {
        // dataResource must be non-null, since its size is read directly.
        return dataResource.size();
    }

    public class DataViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.relEmployeRelaytionShip)
        RelativeLayout relEmployeRelaytionShip;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        public DataViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface ItemClick {
        void OnItemClick(int position);
    }

}
