/*
 * Finds the eight row and icon views of a SendPopupWindow in a root view by their ids and assigns
 * them to its fields; on unbind it sets each of them back to null.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SendPopupWindow_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null check in unbind turns a second
   * call into an IllegalStateException.
   */
  private SendPopupWindow target;

  @UiThread
  public SendPopupWindow_ViewBinding(SendPopupWindow target, View source) {
    this.target = target;

    // An id missing from source, or a view whose type differs from the field's type, makes the
    // lookup throw with the quoted field name in its message.
    target.lnCancel = Utils.findRequiredViewAsType(source, R.id.lnCancel, "field 'lnCancel'", LinearLayout.class);
    target.lnSendEmail = Utils.findRequiredViewAsType(source, R.id.lnSendEmail, "field 'lnSendEmail'", LinearLayout.class);
    target.lnSendSMS = Utils.findRequiredViewAsType(source, R.id.lnSendSMS, "field 'lnSendSMS'", LinearLayout.class);
    target.ivSms = Utils.findRequiredViewAsType(source, R.id.ivSms, "field 'ivSms'", ImageView.class);
    target.ivEmail = Utils.findRequiredViewAsType(source, R.id.ivEmail, "field 'ivEmail'", ImageView.class);
    target.ivContact = Utils.findRequiredViewAsType(source, R.id.ivContact, "field 'ivContact'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    target.lnAddContact = Utils.findRequiredViewAsType(source, R.id.lnAddContact, "field 'lnAddContact'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the popup once unbind returns.
    this.target = null;

    target.lnCancel = null;
    target.lnSendEmail = null;
    target.lnSendSMS = null;
    target.ivSms = null;
    target.ivEmail = null;
    target.ivContact = null;
    target.ivCancel = null;
    target.lnAddContact = null;
  }
}
