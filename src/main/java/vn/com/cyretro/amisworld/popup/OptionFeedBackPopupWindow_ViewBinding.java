/*
 * Connects OptionFeedBackPopupWindow's three choice TextViews to views found by id in the source
 * view, and clears them on unbind. A missing id or a non-TextView makes binding throw, and the
 * popup's initView catches that. After unbind, the target's fields are null and this binder no
 * longer refers to it.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OptionFeedBackPopupWindow_ViewBinding implements Unbinder {
  private OptionFeedBackPopupWindow target;

  @UiThread
  public OptionFeedBackPopupWindow_ViewBinding(OptionFeedBackPopupWindow target, View source) {
    this.target = target;

    target.tvChangeRequest = Utils.findRequiredViewAsType(source, R.id.tvChangeRequest, "field 'tvChangeRequest'", TextView.class);
    target.tvNewRequest = Utils.findRequiredViewAsType(source, R.id.tvNewRequest, "field 'tvNewRequest'", TextView.class);
    target.tvErrorNotice = Utils.findRequiredViewAsType(source, R.id.tvErrorNotice, "field 'tvErrorNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionFeedBackPopupWindow target = this.target;
    // A second unbind throws IllegalStateException because the target was cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangeRequest = null;
    target.tvNewRequest = null;
    target.tvErrorNotice = null;
  }
}
