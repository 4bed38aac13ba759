/*
 * Connects an ApprovePopup to its layout: the constructor looks up four required LinearLayout
 * views under the source view and stores them in the popup's fields, and unbind sets those fields
 * back to null.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ApprovePopup_ViewBinding implements Unbinder {
  private ApprovePopup target;

  @UiThread
  public ApprovePopup_ViewBinding(ApprovePopup target, View source) {
    this.target = target;

    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    // The lnDecline field is filled from the lnNotApprove id, so the field name and the id name
    // differ here.
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnNotApprove, "field 'lnDecline'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.lnCancel = Utils.findRequiredViewAsType(source, R.id.lnCancel, "field 'lnCancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovePopup target = this.target;
    // Target is cleared before the fields, so a second unbind call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnApprove = null;
    target.lnDecline = null;
    target.lnEdit = null;
    target.lnCancel = null;
  }
}
