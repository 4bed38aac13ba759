/*
 * Shows the history of a business request as MissionAllowance rows. It is built like the request
 * adapter, but it also passes absentType to every holder and uses the history layouts. isAprrove,
 * fixed at construction, picks either the approve history holder with a select callback or the
 * plain history holder for every row. Binding passes the item at each position to
 * BaseViewHolder.bindData.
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
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailHistoryApproveBusinessHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailHistoryBusinessHolder;

/**
 * Adapter history business
 */
public class RequestHistoryBusinessAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final FragmentActivity activity;
    private final DetailHistoryBusinessHolder.OnClickListener onClick;
    /**
     * Passed unchanged to every holder this adapter creates.
     */
    private final int absentType;
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor's argument, so datasource is the caller's list.
     */
    private List<MissionAllowance> datasource = new ArrayList<>();
    private DetailHistoryApproveBusinessHolder.OnSelectClick onSelectClick;
    private boolean isAprrove;

    /**
     * Function : Contructure
     */
    public RequestHistoryBusinessAdapter(FragmentActivity activity, int absentType, List<MissionAllowance> datasource, boolean isAprrove, DetailHistoryBusinessHolder.OnClickListener onClick) {
        if (activity == null) {
            // A null activity is refused up front, because the inflater and the holders are built
            // from it.
            throw new NullPointerException("activity is null");
        }
        this.isAprrove = isAprrove;
        this.absentType = absentType;
        this.datasource = datasource;
        this.activity = activity;
        this.onClick = onClick;
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // The type comes from each item's feed type. On any exception, such as an out-of-range
            // position, it is logged with the position and -1 is returned.
            return datasource.get(position).getFeedItemType();
        } catch (Exception e) {
            MISACommon.handleException(e);
            LogUtil.e("Lỗi tại" + position);
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Each holder renders the item itself through bindData.
        holder.bindData(datasource.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        try {

            // viewType is not used here. isAprrove alone picks the holder, and onSelectClick is
            // read at creation, so it must be set before rows are created to reach them.
            if (isAprrove)
                return new DetailHistoryApproveBusinessHolder(activity, absentType, inflater.inflate(R.layout.item_history_request_approve_business, parent, false), onClick, onSelectClick);
            else
                return new DetailHistoryBusinessHolder(activity, absentType, inflater.inflate(R.layout.item_history_request_business, parent, false), onClick);

        } catch (Exception ex) {

            MISACommon.handleException(ex);
            // Returns null when inflating the row or building the holder failed.
            return null;
        }
    }

    public List<MissionAllowance> getDatasource() {
        // Returns the adapter's own list reference, not a copy.
        return datasource;
    }


    @Override
    public int getItemCount() {
        // It counts the same list that getItemViewType and onBindViewHolder index.
        return datasource.size();
    }

    public void setOnSelectClick(DetailHistoryApproveBusinessHolder.OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }
}
