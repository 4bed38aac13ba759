/*
 * Fills and clears GoHomeEarlyPopup's three row fields for ButterKnife: the constructor looks each
 * row up by id in the inflated view, and unbind sets them back to null.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class GoHomeEarlyPopup_ViewBinding implements Unbinder {
    private GoHomeEarlyPopup target;

    @UiThread
    public GoHomeEarlyPopup_ViewBinding(GoHomeEarlyPopup target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a LinearLayout; the text names the field
        // in that error.
        target.lnRemind = Utils.findRequiredViewAsType(source, R.id.lnRemind, "field 'lnRemind'", LinearLayout.class);
        target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
        target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoHomeEarlyPopup target = this.target;
        // A second unbind throws, since the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lnRemind = null;
        target.lnEdit = null;
        target.lnDelete = null;
    }
}
