/*
 * Binds the tab bar and list fields of EmployeeMissionAllowancesActivity to their layout views and
 * clears them on unbind. A missing or mistyped view makes construction throw. A second unbind
 * throws because the first one nulls the target.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class EmployeeMissionAllowancesActivity_ViewBinding implements Unbinder {
  private EmployeeMissionAllowancesActivity target;

  @UiThread
  public EmployeeMissionAllowancesActivity_ViewBinding(EmployeeMissionAllowancesActivity target) {
    // Searches the decor view, so the activity's content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeMissionAllowancesActivity_ViewBinding(EmployeeMissionAllowancesActivity target,
      View source) {
    this.target = target;

    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.rvEmployeeMissionAllowances = Utils.findRequiredViewAsType(source, R.id.rvEmployeeMissionAllowances, "field 'rvEmployeeMissionAllowances'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeMissionAllowancesActivity target = this.target;
    // Guards against unbinding twice, since the fields are nulled only on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabar = null;
    target.rvEmployeeMissionAllowances = null;
  }
}
