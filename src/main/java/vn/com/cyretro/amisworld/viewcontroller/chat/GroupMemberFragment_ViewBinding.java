/*
 * Looks up the fragment's back button, add button and member list by ID and assigns them to its
 * fields, failing when a view is missing or has the wrong type. unbind sets those three fields
 * back to null and may run only once, because it clears the stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class GroupMemberFragment_ViewBinding implements Unbinder {
    private GroupMemberFragment target;

    @UiThread
    public GroupMemberFragment_ViewBinding(GroupMemberFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMemberFragment target = this.target;
        // A second unbind finds the target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivAdd = null;
        target.rcvData = null;
    }
}
