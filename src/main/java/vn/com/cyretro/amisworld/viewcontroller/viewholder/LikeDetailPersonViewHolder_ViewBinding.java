/*
 * Fills the holder's tvName and ivAvatar from the row view and clears them again on unbind, so
 * those fields hold views only between construction and unbind.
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

public class LikeDetailPersonViewHolder_ViewBinding implements Unbinder {
    private LikeDetailPersonViewHolder target;

    @UiThread
    public LikeDetailPersonViewHolder_ViewBinding(LikeDetailPersonViewHolder target, View source) {
        this.target = target;

        // A required lookup fails at once if the view with that id is missing or has another type,
        // and the quoted field name appears in the error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeDetailPersonViewHolder target = this.target;
        // unbind runs once: target is nulled on the first call, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivAvatar = null;
    }
}
