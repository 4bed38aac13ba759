/*
 * Connects the activity's back button field to its view and later clears it. The one-argument
 * constructor searches the window's decor view, and unbind sets the field to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * ActivityCommonInfoEmployee_ViewBinding
 */
public class ActivityCommonInfoEmployee_ViewBinding implements Unbinder {
    private ActivityCommonInfoEmployee target;

    @UiThread
    public ActivityCommonInfoEmployee_ViewBinding(ActivityCommonInfoEmployee target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityCommonInfoEmployee_ViewBinding(ActivityCommonInfoEmployee target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityCommonInfoEmployee target = this.target;
        // A second unbind fails here because the first unbind set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
    }
}
