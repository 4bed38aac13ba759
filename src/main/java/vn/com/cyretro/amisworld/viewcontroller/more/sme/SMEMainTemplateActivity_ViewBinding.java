/*
 * Binds SMEMainTemplateActivity's back icon and two LinearLayout rows to its fields by id, and
 * clears them again. The one-argument constructor looks the views up under the activity window's
 * decor view; the two-argument one does the lookups, and Utils.findRequiredViewAsType fails there
 * if an id is absent or holds another view class. unbind() clears target before the fields, so a
 * second call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SMEMainTemplateActivity_ViewBinding implements Unbinder {
    private SMEMainTemplateActivity target;

    @UiThread
    public SMEMainTemplateActivity_ViewBinding(SMEMainTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SMEMainTemplateActivity_ViewBinding(SMEMainTemplateActivity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.lnFinancial = Utils.findRequiredViewAsType(source, R.id.lnFinancial, "field 'lnFinancial'", LinearLayout.class);
        target.lnAccountant = Utils.findRequiredViewAsType(source, R.id.lnAccountant, "field 'lnAccountant'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SMEMainTemplateActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.lnFinancial = null;
        target.lnAccountant = null;
    }
}
