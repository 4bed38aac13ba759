/*
 * Fills the four LinearLayout fields of RemindApproveDialog from a view by id, and clears them
 * again on unbind. ButterKnife.bind creates it, which is why those fields are package-visible
 * rather than private.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class RemindApproveDialog_ViewBinding implements Unbinder {
  private RemindApproveDialog target;

  @UiThread
  public RemindApproveDialog_ViewBinding(RemindApproveDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and names the field
    // in the message.
    target.lnRemind = Utils.findRequiredViewAsType(source, R.id.lnRemind, "field 'lnRemind'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
    target.lnCancel = Utils.findRequiredViewAsType(source, R.id.lnCancel, "field 'lnCancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemindApproveDialog target = this.target;
    // A second unbind throws. The target reference is cleared before the fields, so the binding no
    // longer holds the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRemind = null;
    target.lnEdit = null;
    target.lnDelete = null;
    target.lnCancel = null;
  }
}
