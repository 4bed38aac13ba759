/*
 * Shows a list of MissionAllowance entries for a business request. Every row uses one holder
 * class, chosen by the isAprrove flag given at construction: the approval layout with a select
 * callback, or the plain request layout. Each holder receives the activity, its inflated row and
 * the shared click listener. Binding passes the item at that position to BaseViewHolder.bindData.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailRequestApproveBusinessHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailRequestBusinessHolder;

public class RequestBusinessAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final FragmentActivity activity;
    private final DetailRequestBusinessHolder.OnClickListener onClick;
    private LayoutInflater inflater;
    /**
     * The initial empty list is replaced by the constructor's argument, so datasource is the
     * caller's list.
     */
    private List<MissionAllowance> datasource = new ArrayList<>();
    private DetailRequestApproveBusinessHolder.OnSelectClick onSelectClick;
    /**
     * Fixed at construction. It picks the holder type for every row, whatever viewType reports.
     */
    private boolean isAprrove;
    private boolean isEnable;

    public RequestBusinessAdapter(FragmentActivity activity, List<MissionAllowance> datasource, boolean isAprrove, DetailRequestBusinessHolder.OnClickListener onClick) {
        if (activity == null) {
            // A null activity is refused at once, because the inflater and every holder need it.
            throw new NullPointerException("activity is null");

        }
        this.isAprrove = isAprrove;

        this.datasource = datasource;
        this.activity = activity;
        this.onClick = onClick;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // The view type comes from the item's own feed type. If reading it throws, for example
            // because position is outside the list, the error is handled and logged with the
            // position, and -1 is returned.
            return datasource.get(position).getFeedItemType();
        } catch (Exception e) {
            MISACommon.handleException(e);
            LogUtil.e("Lỗi tại" + position);
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left to each holder's bindData, which receives the MissionAllowance at this
        // position.
        holder.bindData(datasource.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            // The select callback is passed in when the holder is created. setOnSelectClick
            // therefore affects only holders created after the call and should come before the
            // list is first shown.
            if (isAprrove)
                return new DetailRequestApproveBusinessHolder(activity, inflater.inflate(R.layout.item_request_approve_business, parent, false), onClick, onSelectClick);
            else
                return new DetailRequestBusinessHolder(activity, inflater.inflate(R.layout.item_request_business, parent, false), onClick);

        } catch (Exception ex) {

            MISACommon.handleException(ex);
            // Returns null when creating the holder threw.
            return null;
        }
    }

    public List<MissionAllowance> getDatasource() {
        // Returns the live list, so changes the caller makes through it change what the adapter
        // shows.
        return datasource;
    }


    @Override
    public int getItemCount() {
        return datasource.size();
    }

    public void setOnSelectClick(DetailRequestApproveBusinessHolder.OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

}
