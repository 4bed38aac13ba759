/*
 * Connects a SendSMSFragment to its inflated layout: the constructor finds four views under the
 * given root by id and stores them in the fragment's fields, and unbind nulls those fields again.
 * unbind may run only once per binding; a second call throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SendSMSFragment_ViewBinding implements Unbinder {
    private SendSMSFragment target;

    @UiThread
    public SendSMSFragment_ViewBinding(SendSMSFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or the view is not
        // of the requested class.
        target.ctvUseTemplate = Utils.findRequiredViewAsType(source, R.id.ctvUseTemplate, "field 'ctvUseTemplate'", TextView.class);
        target.ctvCompose = Utils.findRequiredViewAsType(source, R.id.ctvCompose, "field 'ctvCompose'", TextView.class);
        target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendSMSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind fail the null check
        // above.
        this.target = null;

        target.ctvUseTemplate = null;
        target.ctvCompose = null;
        target.frameTransfarence = null;

        target.btnCancel = null;
    }
}
