/*
 * Binds the four annotated views of a NoticeViewHolder from a source view and releases them on
 * unbind. Each field is looked up by id with a type check. The ivAvatar id must resolve to a
 * CircleImageView and the others to their declared widget classes, or construction throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CircleImageView;

/**
 * class view bindibn
 */
public class NoticeViewHolder_ViewBinding implements Unbinder {

    private NoticeViewHolder target;

    /**
     * constructor
     *
     * @param target
     * @param source
     */
    @UiThread
    public NoticeViewHolder_ViewBinding(NoticeViewHolder target, View source) {
        this.target = target;

        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoiceGrade, "field 'ivChoice'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticeViewHolder target = this.target;
        // A null target marks bindings already cleared. Because unbind nulls the target before the
        // fields, any later call hits this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvTitle = null;
        target.tvName = null;
        target.ivChoice = null;
    }
}
