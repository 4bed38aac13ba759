/*
 * Fills DialogConfirmCacheContent's two TextView fields from a root view when constructed, and
 * unbind sets them back to null and drops the target.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Assigns the bound view fields of DialogConfirmCacheContent (tvRemoveContent, tvCacheContent) from the given view.
 */
public class DialogConfirmCacheContent_ViewBinding implements Unbinder {
  private DialogConfirmCacheContent target;

  @UiThread
  public DialogConfirmCacheContent_ViewBinding(DialogConfirmCacheContent target, View source) {
    this.target = target;

    // The call fails when the ID is missing or the view is not a TextView; the quoted field name
    // is used in that error.
    target.tvRemoveContent = Utils.findRequiredViewAsType(source, R.id.tvRemoveContent, "field 'tvRemoveContent'", TextView.class);
    target.tvCacheContent = Utils.findRequiredViewAsType(source, R.id.tvCacheContent, "field 'tvCacheContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogConfirmCacheContent target = this.target;
    // Because target is nulled below, a second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemoveContent = null;
    target.tvCacheContent = null;
  }
}
