/*
 * Looks up the tab bar and the list view in a view tree and assigns them to the income activity's
 * fields, then clears them on unbind. The one-argument form searches the window's decor view. A
 * binding can be cleared only once.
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

public class MissionAllowanceIncomeActivity_ViewBinding implements Unbinder {
  private MissionAllowanceIncomeActivity target;

  @UiThread
  public MissionAllowanceIncomeActivity_ViewBinding(MissionAllowanceIncomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MissionAllowanceIncomeActivity_ViewBinding(MissionAllowanceIncomeActivity target,
      View source) {
    this.target = target;

    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    // Uses the rvMissionAllowanceExpense id, because both activities use the same layout; the text
    // names the field in the error raised if the view is missing.
    target.rvMissionAllowanceIncome = Utils.findRequiredViewAsType(source, R.id.rvMissionAllowanceExpense, "field 'rvMissionAllowanceIncome'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionAllowanceIncomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.customTabar = null;
    target.rvMissionAllowanceIncome = null;
  }
}
