/*
 * Shows a nested list inside one feed row. bindData casts the item to SalaryOtherDataEntity and
 * hands its data list to a new SalaryOtherChildAdapter, shown as a vertical list in rcvData.
 * ButterKnife binds rcvData in the constructor, so bindData can only run on a constructed holder.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.AbstractListAdapter;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.entity.SalaryOtherDataEntity;
import vn.com.cyretro.amisworld.entity.SalaryOtherEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class SalaryOtherViewHolder extends BaseViewHolder {
    @BindView(R.id.rcvData)
    RecyclerView rcvData;
    FragmentActivity activity;

    public SalaryOtherViewHolder(FragmentActivity activity, View itemView) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(IBaseNewFeedItem newFeedModelBase) {
        try {
            // Any item type other than SalaryOtherDataEntity fails this cast, and the catch below
            // hands the exception to handleException.
            SalaryOtherDataEntity data = (SalaryOtherDataEntity) newFeedModelBase;
            // A new layout manager and adapter are created on every bind, so a recycled row does
            // not keep the previous item's entries.
            rcvData.setLayoutManager(new LinearLayoutManager(activity));
            AbstractListAdapter<SalaryOtherEntity, SalaryOtherChildAdapter.ViewHolder> adapter = new SalaryOtherChildAdapter(activity);
            adapter.setData(data.getData());
            rcvData.setAdapter(adapter);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }
}
