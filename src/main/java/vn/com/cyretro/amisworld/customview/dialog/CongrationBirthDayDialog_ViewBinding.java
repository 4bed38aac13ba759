/*
 * Binds the four action rows of a CongrationBirthDayDialog (send SMS, chat, compose, call) from
 * the source view into the dialog's fields. Each must exist as a LinearLayout or construction
 * fails. This binding attaches no click listeners. unbind nulls the four fields once and throws on
 * a repeat call.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CongrationBirthDayDialog_ViewBinding implements Unbinder {
  private CongrationBirthDayDialog target;

  @UiThread
  public CongrationBirthDayDialog_ViewBinding(CongrationBirthDayDialog target, View source) {
    this.target = target;

    target.lnSendSMS = Utils.findRequiredViewAsType(source, R.id.lnSendSMS, "field 'lnSendSMS'", LinearLayout.class);
    target.lnChat = Utils.findRequiredViewAsType(source, R.id.lnChat, "field 'lnChat'", LinearLayout.class);
    target.lnCompose = Utils.findRequiredViewAsType(source, R.id.lnCompose, "field 'lnCompose'", LinearLayout.class);
    target.lnCall = Utils.findRequiredViewAsType(source, R.id.lnCall, "field 'lnCall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongrationBirthDayDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnSendSMS = null;
    target.lnChat = null;
    target.lnCompose = null;
    target.lnCall = null;
  }
}
