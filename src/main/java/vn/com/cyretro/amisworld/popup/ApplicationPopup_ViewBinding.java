/*
 * Generated ButterKnife binder for ApplicationPopup: it looks up the four row views by id in the
 * inflated layout and assigns them to the popup's fields. unbind nulls those fields and may be
 * called only once.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ApplicationPopup_ViewBinding implements Unbinder {
  private ApplicationPopup target;

  /**
   * Each lookup throws if the id is missing from the layout or the view is not a LinearLayout, so
   * a layout change fails at construction.
   */
  @UiThread
  public ApplicationPopup_ViewBinding(ApplicationPopup target, View source) {
    this.target = target;

    target.lnRemind = Utils.findRequiredViewAsType(source, R.id.lnRemind, "field 'lnRemind'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
    target.lnCancel = Utils.findRequiredViewAsType(source, R.id.lnCancel, "field 'lnCancel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplicationPopup target = this.target;
    // Clearing the target first makes a second unbind call fail fast instead of silently nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRemind = null;
    target.lnEdit = null;
    target.lnDelete = null;
    target.lnCancel = null;
  }
}
