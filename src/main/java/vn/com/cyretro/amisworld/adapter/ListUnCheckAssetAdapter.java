/*
 * Lists asset audit rows showing the asset code, the holder's name and a status, read from the
 * base class's mData, and reports a tapped row to an ItemListener. Each bind stores the row's
 * position as the view's tag, and the click handler reads it back to fetch the entity from
 * getData(). isSearch switches a row to show the asset type name and hide the employee name.
 * Otherwise type 0 shows the book status and any other value shows the real status. getFilter
 * returns null, so this adapter offers no filtering.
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
import vn.com.cyretro.amisworld.entity.AssetAuditDetailEntity;
import vn.com.cyretro.amisworld.enums.AssetStatus;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ListUnCheckAssetAdapter extends AbstractListAdapter<AssetAuditDetailEntity, ListUnCheckAssetAdapter.ViewHolder> {
    private ItemListener mListener;
    /**
     * Only read when isSearch is false: 0 shows getStatusBook, any other value shows
     * getStatusReal.
     */
    private int type;
    /**
     * When true, rows show the asset type name and never the employee name.
     */
    private boolean isSearch;
    public ListUnCheckAssetAdapter(Context context, ItemListener mListener) {
        super(context);
        this.mListener = mListener;
    }

    @Override
    public void onBindViewHolder(ListUnCheckAssetAdapter.ViewHolder holder, final int position) {
        // Both the entity and its position go to the holder; the position is what the click
        // handler later uses.
        holder.bind(mData.get(position), position);
    }
    @Override
    public ListUnCheckAssetAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mInflater.inflate(R.layout.item_un_check_asset, viewGroup, false);
        return new ListUnCheckAssetAdapter.ViewHolder(view);
    }

    @Override
    public Filter getFilter() {
        // Returns null, so callers that ask for a filter get none.
        return null;
    }
    public interface ItemListener{
        void onSelected(AssetAuditDetailEntity item);
    }
    public int getType() {
        return type;
    }

    public boolean isSearch() {
        return isSearch;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setType(int type) {
        this.type = type;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private TextView tvAssetCode;
        private TextView tvEmployeeName;
        private TextView tvAssetStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            this.contentView = itemView;

            tvAssetCode = itemView.findViewById(R.id.tvAssetCode);
            tvEmployeeName = itemView.findViewById(R.id.tvEmployeeName);
            tvAssetStatus = itemView.findViewById(R.id.tvAssetStatus);

            // The click listener is attached once per holder; which item it reports depends on the
            // tag set in bind, not on the holder.
            this.contentView.setOnClickListener(chooseItemListener);
        }
        private View.OnClickListener chooseItemListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    MISACommon.disableView(view);
                    // setTag is the last step of bind, so if bind throws earlier the tag holds an
                    // older position or null; a null fails this cast and is caught below.
                    int position = (int) view.getTag();
                    // The entity is looked up in the current data at click time, so it reflects
                    // the list as it stands when tapped.
                    AssetAuditDetailEntity item = getData().get(position);

                    if (mListener != null) {
                        mListener.onSelected(item);
                    }
                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        };


        public void bind(AssetAuditDetailEntity item, int position) {
            try {

                tvAssetCode.setText(item.getAssetCode());
                // Search mode shows the asset type name in the status field, with getStringData
                // applied to it.
                if(isSearch){
                    tvEmployeeName.setVisibility(View.GONE);
                    tvAssetStatus.setText(MISACommon.getStringData(item.getAssetTypeName()));
                }else {
                    // The name is shown only when both the employee ID and the full name are
                    // non-empty; otherwise the field is hidden.
                    if (!MISACommon.isNullOrEmpty(item.getEmployeeID()) && !MISACommon.isNullOrEmpty(item.getFullName())) {
                        tvEmployeeName.setVisibility(View.VISIBLE);
                        tvEmployeeName.setText(item.getFullName());
                    } else {
                        tvEmployeeName.setVisibility(View.GONE);
                    }

                    if (type == 0) {
                        // String.valueOf keeps setText from receiving null if getStatusString
                        // returns null.
                        tvAssetStatus.setText(String.valueOf(AssetStatus.getStatusString(context, item.getStatusBook())));
                    } else {
                        tvAssetStatus.setText(String.valueOf(AssetStatus.getStatusString(context, item.getStatusReal())));
                    }
                }



                contentView.setTag(position);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }
}
