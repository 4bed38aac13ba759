/*
 * Butter Knife binding for OvertimeAddFragment. The constructor finds nine views in the given root
 * and writes them into the fragment's fields: the cancel and send texts, a half-time check box and
 * edit box, and CustomTextView rows for time, create date, approver, relationship and reason.
 * unbind throws if it was already called, otherwise it clears the target and every field.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class OvertimeAddFragment_ViewBinding implements Unbinder {
  private OvertimeAddFragment target;

  @UiThread
  public OvertimeAddFragment_ViewBinding(OvertimeAddFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the ID is absent from source or the
    // view is not of the stated type, so the layout must contain all nine.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.ctvTime = Utils.findRequiredViewAsType(source, R.id.ctvTime, "field 'ctvTime'", CustomTextView.class);
    // The check box and edit box are plain platform widgets; the remaining rows use the app's
    // CustomTextView.
    target.chkHalfTime = Utils.findRequiredViewAsType(source, R.id.chkHalfTime, "field 'chkHalfTime'", CheckBox.class);
    target.edHalfTime = Utils.findRequiredViewAsType(source, R.id.edHalfTime, "field 'edHalfTime'", EditText.class);
    target.ctvCreateDate = Utils.findRequiredViewAsType(source, R.id.ctvCreateDate, "field 'ctvCreateDate'", CustomTextView.class);
    target.ctvApprover = Utils.findRequiredViewAsType(source, R.id.ctvApprover, "field 'ctvApprover'", CustomTextView.class);
    target.ctvRelationShip = Utils.findRequiredViewAsType(source, R.id.ctvRelationShip, "field 'ctvRelationShip'", CustomTextView.class);
    target.ctvReason = Utils.findRequiredViewAsType(source, R.id.ctvReason, "field 'ctvReason'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeAddFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets a repeat call detect that the bindings were already
    // cleared.
    this.target = null;

    target.tvCancel = null;
    target.tvSend = null;
    target.ctvTime = null;
    target.chkHalfTime = null;
    target.edHalfTime = null;
    target.ctvCreateDate = null;
    target.ctvApprover = null;
    target.ctvRelationShip = null;
    target.ctvReason = null;
  }
}
