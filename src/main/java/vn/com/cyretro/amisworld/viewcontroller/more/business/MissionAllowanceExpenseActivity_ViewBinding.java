/*
 * Finds the tab bar and the list view in a view tree, assigns them to the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches the whole window through its
 * decor view. Unbind works only once per binding.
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

public class MissionAllowanceExpenseActivity_ViewBinding implements Unbinder {
  private MissionAllowanceExpenseActivity target;

  @UiThread
  public MissionAllowanceExpenseActivity_ViewBinding(MissionAllowanceExpenseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionAllowanceExpenseActivity_ViewBinding(MissionAllowanceExpenseActivity target,
      View source) {
    this.target = target;

    // The text names the field in the error that is raised when the view is missing or has another
    // type.
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.rvMissionAllowanceExpense = Utils.findRequiredViewAsType(source, R.id.rvMissionAllowanceExpense, "field 'rvMissionAllowanceExpense'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionAllowanceExpenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.customTabar = null;
    target.rvMissionAllowanceExpense = null;
  }
}
