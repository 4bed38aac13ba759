/*
 * Binds the two views ActivitySendSMS uses, found by id, and clears them again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class ActivitySendSMS_ViewBinding implements Unbinder {
    private ActivitySendSMS target;

    @UiThread
    public ActivitySendSMS_ViewBinding(ActivitySendSMS target) {
        // The one-argument form searches the activity window's decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitySendSMS_ViewBinding(ActivitySendSMS target, View source) {
        this.target = target;

        target.rvSMSTemplate = Utils.findRequiredViewAsType(source, R.id.rvSMSTemplate, "field 'rvSMSTemplate'", RecyclerView.class);
        target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitySendSMS target = this.target;
        // A second unbind throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSMSTemplate = null;
        target.customTabar = null;
    }
}
