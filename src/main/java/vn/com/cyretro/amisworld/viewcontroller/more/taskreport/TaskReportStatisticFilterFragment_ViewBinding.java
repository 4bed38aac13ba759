/*
 * Connects TaskReportStatisticFilterFragment's annotated fields to the views in its layout and
 * clears them again. The constructor looks up each id in the source view through
 * Utils.findRequiredViewAsType, which fails when a view is missing or of another type, and assigns
 * the result to the target's package-private field. unbind is a one-shot call: it drops the target
 * reference and then nulls all ten view fields.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class TaskReportStatisticFilterFragment_ViewBinding implements Unbinder {
  private TaskReportStatisticFilterFragment target;

  @UiThread
  public TaskReportStatisticFilterFragment_ViewBinding(TaskReportStatisticFilterFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnDateRange = Utils.findRequiredViewAsType(source, R.id.lnDateRange, "field 'lnDateRange'", LinearLayout.class);
    target.tvDateRange = Utils.findRequiredViewAsType(source, R.id.tvDateRange, "field 'tvDateRange'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
    target.lnType = Utils.findRequiredViewAsType(source, R.id.lnType, "field 'lnType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReportStatisticFilterFragment target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.ivBack = null;
    target.tvDone = null;
    target.lnDateRange = null;
    target.tvDateRange = null;
    target.lnFromDate = null;
    target.tvFromDate = null;
    target.lnToDate = null;
    target.tvToDate = null;
    target.lnType = null;
    target.tvType = null;
  }
}
