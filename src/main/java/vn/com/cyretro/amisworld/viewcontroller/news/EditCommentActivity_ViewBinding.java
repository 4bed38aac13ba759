/*
 * Fills EditCommentActivity's seven view fields by finding each id in a source view, where a
 * missing view or a wrong type makes the lookup throw. unbind clears the fields and the stored
 * target.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EditCommentActivity_ViewBinding implements Unbinder {
    private EditCommentActivity target;

    @UiThread
    public EditCommentActivity_ViewBinding(EditCommentActivity target) {
        // Uses the window's decor view as the source, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditCommentActivity_ViewBinding(EditCommentActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.edContent = Utils.findRequiredViewAsType(source, R.id.edContent, "field 'edContent'", EditText.class);
        target.rlTagList = Utils.findRequiredViewAsType(source, R.id.rlTagList, "field 'rlTagList'", RelativeLayout.class);
        target.rcvTagList = Utils.findRequiredViewAsType(source, R.id.rcvTagList, "field 'rcvTagList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCommentActivity target = this.target;
        // target is cleared just below, so a second unbind throws IllegalStateException instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvSave = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.edContent = null;
        target.rlTagList = null;
        target.rcvTagList = null;
    }
}
