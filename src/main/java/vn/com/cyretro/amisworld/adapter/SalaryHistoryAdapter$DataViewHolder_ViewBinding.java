/*
 * Binds the three view fields of SalaryHistoryAdapter.DataViewHolder (tvCourse, lnSalaryHistory
 * and tvSalary), looking each up by id in source and casting it to its declared type. unbind sets
 * them and this binding's target back to null.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SalaryHistoryAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private SalaryHistoryAdapter.DataViewHolder target;

  @UiThread
  public SalaryHistoryAdapter$DataViewHolder_ViewBinding(SalaryHistoryAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    target.tvCourse = Utils.findRequiredViewAsType(source, R.id.tvCourse, "field 'tvCourse'", TextView.class);
    target.lnSalaryHistory = Utils.findRequiredViewAsType(source, R.id.lnSalaryHistory, "field 'lnSalaryHistory'", LinearLayout.class);
    target.tvSalary = Utils.findRequiredViewAsType(source, R.id.tvSalary, "field 'tvSalary'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalaryHistoryAdapter.DataViewHolder target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCourse = null;
    target.lnSalaryHistory = null;
    target.tvSalary = null;
  }
}
