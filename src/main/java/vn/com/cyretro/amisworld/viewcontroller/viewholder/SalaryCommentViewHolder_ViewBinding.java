/*
 * Connects SalaryCommentViewHolder's view fields to the views of one row and clears them again.
 * The constructor looks up each id in source and assigns the view to the matching field on target.
 * unbind nulls the same fields and drops the target, so each binding can be cleared only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SalaryCommentViewHolder_ViewBinding implements Unbinder {
    private SalaryCommentViewHolder target;

    @UiThread
    public SalaryCommentViewHolder_ViewBinding(SalaryCommentViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class, so a
        // layout missing any of these ids fails here rather than at first use.
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
        // The two separators are stored as plain View, so only their presence is checked, not
        // their type.
        target.viewItemSeparator = Utils.findRequiredView(source, R.id.viewItemSeparator, "field 'viewItemSeparator'");
        target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
        target.relComment = Utils.findRequiredViewAsType(source, R.id.relComment, "field 'relComment'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryCommentViewHolder target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvComment = null;
        target.tvUserName = null;
        target.viewItemSeparator = null;
        target.viewSeparator = null;
        target.ivAvatar = null;
        target.tvCreateTime = null;
        target.relComment = null;
    }
}
