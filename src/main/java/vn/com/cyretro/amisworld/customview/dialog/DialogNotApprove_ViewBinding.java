/*
 * Looks up the rejection dialog's compose field and two buttons in an inflated view and assigns
 * them to the dialog. unbind clears them again. No click listeners are attached here, so the
 * dialog has to wire the buttons itself.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DialogNotApprove_ViewBinding implements Unbinder {
  private DialogNotApprove target;

  @UiThread
  public DialogNotApprove_ViewBinding(DialogNotApprove target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type.
    target.edCompose = Utils.findRequiredViewAsType(source, R.id.edCompose, "field 'edCompose'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogNotApprove target = this.target;
    // The first call nulls target, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCompose = null;
    target.tvCancel = null;
    target.tvSend = null;
  }
}
