/*
 * Fills ListImageActivity's frameTransfarence field from a view tree and clears it again. Each
 * binding can be unbound only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListImageActivity_ViewBinding implements Unbinder {
    private ListImageActivity target;

    @UiThread
    public ListImageActivity_ViewBinding(ListImageActivity target) {
        // With no root given, lookup starts at the window's decor view, so the whole activity
        // layout is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ListImageActivity_ViewBinding(ListImageActivity target, View source) {
        this.target = target;
        // The lookup throws, naming the field in the message, if the id is missing or the view is
        // not a FrameLayout.
        target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    }

    @CallSuper
    public void unbind() {
        ListImageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any later unbind hit the exception above.
            this.target = null;
            target.frameTransfarence = null;
        }
    }
}
