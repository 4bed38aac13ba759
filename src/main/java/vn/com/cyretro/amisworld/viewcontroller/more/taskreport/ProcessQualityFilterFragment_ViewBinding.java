/*
 * Connects ProcessQualityFilterFragment to its layout: the constructor finds each view by id in
 * the given root and stores it in the fragment's matching field, and unbind clears those fields
 * again. Each lookup goes through Utils.findRequiredViewAsType, which fails with the quoted field
 * name if the id is missing or has the wrong view type.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ProcessQualityFilterFragment_ViewBinding implements Unbinder {
  private ProcessQualityFilterFragment target;

  @UiThread
  public ProcessQualityFilterFragment_ViewBinding(ProcessQualityFilterFragment target,
      View source) {
    // The target is kept so unbind can null its fields later and can tell whether it has already
    // run.
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.groupTask = Utils.findRequiredViewAsType(source, R.id.groupTask, "field 'groupTask'", RadioGroup.class);
    target.lnDateRange = Utils.findRequiredViewAsType(source, R.id.lnDateRange, "field 'lnDateRange'", LinearLayout.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tvDateRange, "field 'tvDateRange'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
    target.lnType = Utils.findRequiredViewAsType(source, R.id.lnType, "field 'lnType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
    target.tvEmployeeTitle = Utils.findRequiredViewAsType(source, R.id.tvEmployeeTitle, "field 'tvEmployeeTitle'", TextView.class);
    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tvEmployee, "field 'tvEmployee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessQualityFilterFragment target = this.target;
    // A second call throws instead of doing nothing, so each binding is released exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as released before the fields are cleared.
    this.target = null;

    // Every view field is nulled so the fragment no longer holds its views; the fragment must not
    // touch them after this.
    target.ivBack = null;
    target.tvDone = null;
    target.groupTask = null;
    target.lnDateRange = null;
    target.tvDateRange = null;
    target.lnFromDate = null;
    target.tvFromDate = null;
    target.lnToDate = null;
    target.tvToDate = null;
    target.lnType = null;
    target.tvType = null;
    target.lnEmployee = null;
    target.tvEmployeeTitle = null;
    target.tvEmployee = null;
  }
}
