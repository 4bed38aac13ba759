/*
 * Looks up the remind, edit and delete rows and the separator view of a RequestBusinessPopup
 * inside a given root view and stores them in its fields, then clears those fields again on
 * unbind.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class RequestBusinessPopup_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null so that a second unbind can be detected.
   */
  private RequestBusinessPopup target;

  @UiThread
  public RequestBusinessPopup_ViewBinding(RequestBusinessPopup target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from source or the view
    // has another type.
    target.lnRemind = Utils.findRequiredViewAsType(source, R.id.lnRemind, "field 'lnRemind'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
    target.viewSeparator = Utils.findRequiredView(source, R.id.viewSeparator, "field 'viewSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestBusinessPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRemind = null;
    target.lnEdit = null;
    target.lnDelete = null;
    target.viewSeparator = null;
  }
}
