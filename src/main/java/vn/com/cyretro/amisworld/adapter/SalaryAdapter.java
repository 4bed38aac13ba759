/*
 * Renders the salary screen as a list of mixed rows, each kind picked by the item's feed type.
 * Types 20 to 23, 25 and 26 each map to their own holder and layout, and several holders receive
 * the activity. Binding hands each item to BaseViewHolder.bindData, and the accept row gets the
 * listener set through setiAcceptionListener.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IAcceptionClick;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.AcceptViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.NetSalaryViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SalaryCommentViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SalaryViewHolder;

/**
 * Adapter hiển thị nội dung SalaryFragment.
 */

public class SalaryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Caller's list, used as given. Its feed types must be among those handled in
     * onCreateViewHolder.
     */
    List<IBaseNewFeedItem> datasource;
    FragmentActivity activity;
    /**
     * Stays null until setiAcceptionListener is called, and is read only when a type 23 holder is
     * created.
     */
    private IAcceptionClick iAcceptionListener;
    private LayoutInflater inflater;

    public SalaryAdapter(List<IBaseNewFeedItem> datasources,
                         FragmentActivity activity) {
        this.datasource = datasources;
        this.activity = activity;
        // The inflater is fetched once from the activity in the constructor.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(datasource.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The switch uses the item's feed type, for example 21 gives NetSalaryViewHolder with
        // item_net_salary. Types 20 and 23 are built without the activity.
        switch (viewType) {
            case 20:
                return new SalaryViewHolder(inflater.inflate(R.layout.item_salary, parent, false));
            case 21:
                return new NetSalaryViewHolder(activity, inflater.inflate(R.layout.item_net_salary, parent, false));
            case 22:
                return new SalaryCommentViewHolder(activity, inflater.inflate(R.layout.item_salary_comment, parent, false));
            case 23:
                // The listener is handed over at creation, so it must be set before the accept row
                // is first created to reach that holder.
                return new AcceptViewHolder(inflater.inflate(R.layout.item_accept, parent, false), iAcceptionListener);
            case 25:
                return new SalaryDaySumaryViewHolder(activity, inflater.inflate(R.layout.item_day_sumary, parent, false));
            case 26:
                return new SalaryOtherViewHolder(activity, inflater.inflate(R.layout.item_salary_other, parent, false));
        }

        // Any other type, 24 included, yields null.
        return null;
    }


    @Override
    public int getItemCount() {
        return datasource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's feed type fixes both which holder it gets and which layout is inflated for it.
        return datasource.get(position).getFeedItemType();
    }

    public void setiAcceptionListener(IAcceptionClick iAcceptionListener) {
        // Affects only accept holders created after this call.
        this.iAcceptionListener = iAcceptionListener;
    }
}
