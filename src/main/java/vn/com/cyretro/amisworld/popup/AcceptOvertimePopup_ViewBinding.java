/*
 * Fills AcceptOvertimePopup's three LinearLayout fields from the source view by id when
 * constructed. unbind nulls them so the popup no longer holds the views.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AcceptOvertimePopup_ViewBinding implements Unbinder {
  private AcceptOvertimePopup target;

  @UiThread
  public AcceptOvertimePopup_ViewBinding(AcceptOvertimePopup target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException if the id is missing or the view is not a
    // LinearLayout. A layout that lacks one of these rows therefore fails at bind time rather than
    // at click time.
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.lnNotApprove = Utils.findRequiredViewAsType(source, R.id.lnNotApprove, "field 'lnNotApprove'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptOvertimePopup target = this.target;
    // Throws on a repeated unbind, since target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnApprove = null;
    target.lnNotApprove = null;
    target.lnEdit = null;
  }
}
