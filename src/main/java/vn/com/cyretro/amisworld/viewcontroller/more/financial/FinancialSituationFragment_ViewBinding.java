/*
 * Generated view binding that assigns the fragment's lnRevenue and lnCost from the inflated view,
 * failing when either id is missing or of the wrong type, and clears both fields in unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class FinancialSituationFragment_ViewBinding implements Unbinder {
  private FinancialSituationFragment target;

  @UiThread
  public FinancialSituationFragment_ViewBinding(FinancialSituationFragment target, View source) {
    this.target = target;

    target.lnRevenue = Utils.findRequiredViewAsType(source, R.id.lnRevenue, "field 'lnRevenue'", LinearLayout.class);
    target.lnCost = Utils.findRequiredViewAsType(source, R.id.lnCost, "field 'lnCost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialSituationFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRevenue = null;
    target.lnCost = null;
  }
}
