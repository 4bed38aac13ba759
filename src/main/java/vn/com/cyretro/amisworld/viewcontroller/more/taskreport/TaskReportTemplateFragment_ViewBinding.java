/*
 * Wires TaskReportTemplateFragment's seven annotated view fields to the matching ids in its layout
 * and clears them again. The constructor resolves each view with Utils.findRequiredViewAsType,
 * which fails on a missing or mistyped view, so the layout must hold every id. unbind drops the
 * target reference first, so a repeated call throws IllegalStateException, and then nulls each
 * field.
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

public class TaskReportTemplateFragment_ViewBinding implements Unbinder {
  private TaskReportTemplateFragment target;

  @UiThread
  public TaskReportTemplateFragment_ViewBinding(TaskReportTemplateFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnOwner = Utils.findRequiredViewAsType(source, R.id.lnOwner, "field 'lnOwner'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tvEmployee, "field 'tvEmployee'", TextView.class);
    target.lnProcessQuality = Utils.findRequiredViewAsType(source, R.id.lnProcessQuality, "field 'lnProcessQuality'", LinearLayout.class);
    target.lnProcessQualityByEmployee = Utils.findRequiredViewAsType(source, R.id.lnProcessQualityByEmployee, "field 'lnProcessQualityByEmployee'", LinearLayout.class);
    target.lnEstimateWorkByEmployee = Utils.findRequiredViewAsType(source, R.id.lnEstimateWorkByEmployee, "field 'lnEstimateWorkByEmployee'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskReportTemplateFragment target = this.target;
    // Stops a repeated unbind once the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lnOwner = null;
    target.ivAvatar = null;
    target.tvEmployee = null;
    target.lnProcessQuality = null;
    target.lnProcessQualityByEmployee = null;
    target.lnEstimateWorkByEmployee = null;
  }
}
