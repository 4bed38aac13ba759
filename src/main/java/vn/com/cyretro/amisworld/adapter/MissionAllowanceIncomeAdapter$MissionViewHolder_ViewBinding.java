/*
 * Binds the two text views of a MissionAllowanceIncomeAdapter row holder to views found by ID in
 * the row layout, and clears them again. The constructor fills tvHeader and tvMoney and fails if
 * either view is absent or of another type. unbind nulls both fields and may run once per binding.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MissionAllowanceIncomeAdapter$MissionViewHolder_ViewBinding implements Unbinder {
  private MissionAllowanceIncomeAdapter.MissionViewHolder target;

  @UiThread
  public MissionAllowanceIncomeAdapter$MissionViewHolder_ViewBinding(MissionAllowanceIncomeAdapter.MissionViewHolder target,
      View source) {
    this.target = target;

    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MissionAllowanceIncomeAdapter.MissionViewHolder target = this.target;
    // A second call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
    target.tvMoney = null;
  }
}
