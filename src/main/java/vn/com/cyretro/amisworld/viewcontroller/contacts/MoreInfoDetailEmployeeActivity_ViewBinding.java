/*
 * Links the activity's customTabar field to the view with that ID inside a given root view, or
 * inside the window's decor view by default, and clears it again when unbound.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class MoreInfoDetailEmployeeActivity_ViewBinding implements Unbinder {
  private MoreInfoDetailEmployeeActivity target;

  @UiThread
  public MoreInfoDetailEmployeeActivity_ViewBinding(MoreInfoDetailEmployeeActivity target) {
    // Uses the whole window as the search root, so the tab bar can be anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreInfoDetailEmployeeActivity_ViewBinding(MoreInfoDetailEmployeeActivity target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a CustomTabar, naming the field in the message.
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreInfoDetailEmployeeActivity target = this.target;
    // Unbinding is allowed only once, because target is cleared to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabar = null;
  }
}
