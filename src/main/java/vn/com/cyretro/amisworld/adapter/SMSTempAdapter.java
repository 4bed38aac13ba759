/*
 * Shows a list of SMS items in two kinds of row, chosen by each item's feed type. Type 1 is a
 * compose row given the composeSMS callback and typeRecive, and type 2 is a template row given
 * onItemClick. Both holders get the activity, and binding hands each item to
 * BaseViewHolder.bindData.
 */
package vn.com.cyretro.amisworld.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.AddNewSMSViewHolder;
import vn.com.cyretro.amisworld.viewcontroller.viewholder.SMSTempViewHolder;

/**
 * Adapter hiển thị nội dung SMS.
 */

public class SMSTempAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The caller's list is kept as given. getItemViewType, onBindViewHolder and getItemCount all
     * index into it.
     */
    List<IBaseNewFeedItem> datasource;
    private Activity activity;
    private LayoutInflater inflater;
    AddNewSMSViewHolder.ComposeSMS composeSMS;
    /**
     * Passed only to the compose row holder.
     */
    private final int typeRecive;
    private SMSTempViewHolder.onItemClick onItemClick;

    /**
     * Tạo mới
     *
     * @param activity
     * @param list
     */
    public SMSTempAdapter(Activity activity,
                          List<IBaseNewFeedItem> list,
                          AddNewSMSViewHolder.ComposeSMS composeSMS, int typeRecive, SMSTempViewHolder.onItemClick onItemClick) {
        this.activity = activity;
        this.datasource = list;
        this.composeSMS = composeSMS;
        this.typeRecive = typeRecive;
        this.onItemClick = onItemClick;
        // The layout inflater is taken from the activity once, in the constructor, so a null
        // activity fails at construction.
        inflater = activity.getLayoutInflater();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(datasource.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The view type comes from getItemViewType, which is the item's getFeedItemType. Type
            // 1 builds the compose row and type 2 the template row.
            switch (viewType) {
                case 1:
                    return new AddNewSMSViewHolder(activity, inflater.inflate(R.layout.item_add_new_sms, parent, false), composeSMS, typeRecive);
                case 2:
                    // The template holder is built with a fixed false flag and with the adapter's
                    // item click callback.
                    return new SMSTempViewHolder(inflater.inflate(R.layout.item_sms_template, parent, false), activity, false, onItemClick);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        // Reached for any type other than 1 or 2, or after an exception, so null is returned.
        return null;
    }

    @Override
    public int getItemCount() {
        return datasource.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An item's feed type fixes its row kind. It must be 1 or 2 to match a case in
        // onCreateViewHolder.
        return datasource.get(position).getFeedItemType();
    }
}
