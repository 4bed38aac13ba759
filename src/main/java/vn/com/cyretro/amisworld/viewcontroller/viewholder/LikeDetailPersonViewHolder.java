/*
 * Shows one person who liked a journal entry as a list row, filling the name and avatar from the
 * item's like record and opening that person's employee detail screen when the row is tapped. The
 * constructor binds the views and keeps the row root, and bindData attaches the click handler to
 * it, so a tap does nothing until bindData has run. On a tap, loadDetailEmployee checks contact
 * permission for the user ID, looks up that employee record by ID, and hands it to
 * EmployeeDetailActivity as a serializable extra.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseViewHolder;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;
import vn.com.cyretro.amisworld.interfaces.IDetailListenner;
import vn.com.cyretro.amisworld.model.LikeDetailPersonItem;
import vn.com.cyretro.amisworld.util.JournalUtil;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailActivity;

public class LikeDetailPersonViewHolder extends BaseViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    View rootView;
    IDetailListenner iDetailListenner;
    private Context mContext;

    /**
     * The context is later cast to Activity for the permission check, so it must be an Activity or
     * every tap ends in the shared exception handler.
     */
    public LikeDetailPersonViewHolder(View itemView, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        ButterKnife.bind(this, itemView);
        this.rootView = itemView;
    }

    @Override
    public void bindData(IBaseNewFeedItem iBaseNewFeedItem) {
        // The cast assumes the adapter routes only LikeDetailPersonItem objects to this holder;
        // any other item type throws ClassCastException here.
        final LikeDetailPersonItem likeDetailPersonItem = (LikeDetailPersonItem) iBaseNewFeedItem;
        tvName.setText(likeDetailPersonItem.getJournalLike().FullName);
        JournalUtil.setAvatar(mContext, likeDetailPersonItem.getJournalLike().UserID, ivAvatar);
        // The listener is replaced on every bind and captures the final local, so a recycled row
        // always opens the person it was last bound to.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDetailEmployee(likeDetailPersonItem.getJournalLike().UserID);
            }
        });
    }

    /**
     * When the permission check returns false nothing is started. Any exception in the lookup,
     * such as get(0) on an empty result, goes to the shared handler instead of crashing.
     */
    private void loadDetailEmployee(String userID) {
        try {
            if (ContextCommon.isHaveContactPermissionWithToast((Activity) mContext, userID)) {
                Intent intent = new Intent(mContext, EmployeeDetailActivity.class);
                // The lookup takes a list of IDs, so the single ID is wrapped, and only the first
                // returned record is passed on.
                List<String> employeeIDs = new ArrayList<>();
                employeeIDs.add(userID);
                intent.putExtra("KEY_EMPLOYEE",
                        (Serializable) ContextCommon.getEmployee(employeeIDs, "dbo.Proc_GetEmployeeByID").get(0));
                mContext.startActivity(intent);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    public void setiDetailListenner(IDetailListenner iDetailListenner) {
        this.iDetailListenner = iDetailListenner;
    }

}
