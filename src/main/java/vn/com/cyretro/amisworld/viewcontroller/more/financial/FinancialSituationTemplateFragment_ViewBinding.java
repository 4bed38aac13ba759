/*
 * Binds the fragment's lnRevenue and lnCost fields to their views by id, and throws an exception
 * naming the field if a view is missing or of another type. unbind clears both fields and the
 * target, so a second call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class FinancialSituationTemplateFragment_ViewBinding implements Unbinder {
  private FinancialSituationTemplateFragment target;

  @UiThread
  public FinancialSituationTemplateFragment_ViewBinding(
      FinancialSituationTemplateFragment target, View source) {
    // Keeps the target so unbind can later clear its fields.
    this.target = target;

    target.lnRevenue = Utils.findRequiredViewAsType(source, R.id.lnRevenue, "field 'lnRevenue'", LinearLayout.class);
    target.lnCost = Utils.findRequiredViewAsType(source, R.id.lnCost, "field 'lnCost'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinancialSituationTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnRevenue = null;
    target.lnCost = null;
  }
}
