/*
 * Adapts a list of feed items to a RecyclerView, choosing each holder by the item's feed type: 0
 * gives a statistical holder, 1 a detail holder and 2 a single view holder. How a detail holder is
 * built depends on the approve flag read at creation time. Without approve, the holder gets the
 * first list item when that item is an AttendanceWatch. With approve, it gets null, the approve
 * flag and a reference back to this adapter. The year set on the adapter reaches only the last
 * single view holder created, and only during binds.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.AttendanceWatch;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.DetailAttendanceViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SingleViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.StatisticalNumberPaidViewHolder;

public class AbsentApplyAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with the caller's list, kept by reference, so
     * getDatasource and getItemCount see the caller's later changes to it.
     */
    private List<IBaseNewFeedItem> datasource = new ArrayList<>();
    DetailAttendanceViewHolder detailAttendanceViewHolder;
    BaseFragment baseFragment;
    BaseFragment currentFragment;
    private int year;
    /**
     * Read only in onCreateViewHolder, so changing it affects detail holders created afterwards,
     * not ones already on screen.
     */
    private boolean isAprrove = false;


    private SingleViewHolder singleViewHolder;

    public AbsentApplyAdapter(BaseFragment fragmentcurrent, BaseFragment fragment, List<IBaseNewFeedItem> datasource) {
        super();
        // Only the fragment that supplies the inflater is checked; its activity is used at once to
        // get the LayoutInflater, and the current fragment is passed to holders unchecked.
        if (fragment == null) {
            throw new NullPointerException("activity is null");
        }
        this.datasource = datasource;
        this.baseFragment = fragment;
        this.currentFragment = fragmentcurrent;
        this.inflater = fragment.getActivity().getLayoutInflater();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // An out-of-range position or a null item throws here; the error is logged and type -1
            // is returned, which onCreateViewHolder sends to its default branch.
            return datasource.get(position).getFeedItemType();
        } catch (Exception e) {
            MISACommon.handleException(e);
            LogUtil.e("Lỗi tại" + position);
            return -1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The position goes to the detail holder being bound; the single view field holds the most
        // recently created holder, not the one being bound, and every bind pushes the year into it.
        if (holder instanceof DetailAttendanceViewHolder) {
            ((DetailAttendanceViewHolder) holder).setPosition(position);
        }
        if (singleViewHolder != null) {
            singleViewHolder.bind(year);
        }
        holder.bindData(datasource.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AttendanceWatch absentApply;
        switch (viewType) {
            // statistical item
            case 0:
                return new StatisticalNumberPaidViewHolder(baseFragment, inflater.inflate(R.layout.item_absent_apply, parent, false));
            // detail item
            case 1:
                if (!isAprrove) {
                    absentApply = null;
                    // Case 1 only arises for an existing item, so index 0 exists; it is passed to
                    // the holder only when it is an AttendanceWatch, otherwise null.
                    if(datasource.get(0) instanceof AttendanceWatch) {
                        absentApply = (AttendanceWatch) datasource.get(0);
                    }
                    detailAttendanceViewHolder = new DetailAttendanceViewHolder(currentFragment, inflater.inflate(R.layout.item_leave_apply_waiting, parent, false), baseFragment, absentApply);
                    detailAttendanceViewHolder.setParentFragment(baseFragment);

                    return detailAttendanceViewHolder;
                }
                // Approve mode gives the holder no watch item but a reference to this adapter, so
                // the holder can reach the adapter's list.
                detailAttendanceViewHolder = new DetailAttendanceViewHolder(currentFragment, inflater.inflate(R.layout.item_leave_apply_waiting, parent, false), baseFragment, null);
                detailAttendanceViewHolder.setApprove(true);
                detailAttendanceViewHolder.setApbsentApplyAdapter(this);
                detailAttendanceViewHolder.setParentFragment(baseFragment);
                return detailAttendanceViewHolder;
            // single view item
            case 2:
                // The field is overwritten on every creation, so only the newest single view
                // holder receives the year in onBindViewHolder.
                singleViewHolder = new SingleViewHolder(currentFragment, inflater.inflate(R.layout.item_signle_view, parent, false));
                return singleViewHolder;
            default:
                // Unknown types, including the -1 from a failed getItemViewType, return null.
                return null;
        }


    }

    public List<IBaseNewFeedItem> getDatasource() {
        return datasource;
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    public void setAprrove(boolean aprrove) {
        isAprrove = aprrove;
    }

    /**
     * The stored year reaches the single view holder on the next bind of any row; nothing is
     * rebound by this call.
     */
    public void setYear(int year) {
        this.year = year;
    }
}
