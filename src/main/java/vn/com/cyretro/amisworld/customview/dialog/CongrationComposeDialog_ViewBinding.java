/*
 * Binds the compose field, cancel and send labels and the title label from the source view into a
 * CongrationComposeDialog's fields. Each view is required and type-checked, so a missing or
 * wrong-typed one fails construction. No click listeners are attached here. unbind nulls the four
 * fields and throws if the bindings were already cleared.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CongrationComposeDialog_ViewBinding implements Unbinder {
  private CongrationComposeDialog target;

  @UiThread
  public CongrationComposeDialog_ViewBinding(CongrationComposeDialog target, View source) {
    this.target = target;

    target.edCompose = Utils.findRequiredViewAsType(source, R.id.edCompose, "field 'edCompose'", AppCompatEditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
    target.tvTitleCompose = Utils.findRequiredViewAsType(source, R.id.tvTitleCompose, "field 'tvTitleCompose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CongrationComposeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCompose = null;
    target.tvCancel = null;
    target.tvSend = null;
    target.tvTitleCompose = null;
  }
}
