/*
 * Connects MyOvertimePopup's three row fields to views found by id in the given root view, and
 * clears them on unbind. findRequiredViewAsType throws when an id is absent or has the wrong type,
 * so the popup layout must contain all three rows as LinearLayouts.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MyOvertimePopup_ViewBinding implements Unbinder {
  private MyOvertimePopup target;

  @UiThread
  public MyOvertimePopup_ViewBinding(MyOvertimePopup target, View source) {
    this.target = target;

    target.lnRemind = Utils.findRequiredViewAsType(source, R.id.lnRemind, "field 'lnRemind'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOvertimePopup target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRemind = null;
    target.lnEdit = null;
    target.lnDelete = null;
  }
}
