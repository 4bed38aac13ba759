/*
 * Binds ChooseMemberActivity's overlay frame and clears it again. The one-argument constructor
 * searches the window's decor view, so the layout must be set before binding. unbind throws if the
 * binding was already cleared.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseMemberActivity_ViewBinding implements Unbinder {
    private ChooseMemberActivity target;

    @UiThread
    public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target) {
        // Uses the whole window as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseMemberActivity_ViewBinding(ChooseMemberActivity target, View source) {
        this.target = target;

        // Throws if frameTransfarence is missing or is not a FrameLayout.
        target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.frameTransfarence = null;
    }
}
