/*
 * Fills the seven view fields of a TaskReportFragment from a root view, then clears them again on
 * unbind. Each field is looked up by its id and checked against its expected widget type. unbind
 * drops the stored target first, so a second call throws instead of running twice.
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

public class TaskReportFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind call.
   */
  private TaskReportFragment target;

  @UiThread
  public TaskReportFragment_ViewBinding(TaskReportFragment target, View source) {
    this.target = target;

    // Fails with an exception naming the field when the id is missing from the layout or the view
    // has another type.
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
    TaskReportFragment target = this.target;
    // Bindings can be cleared only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the views of the old layout.
    target.ivBack = null;
    target.lnOwner = null;
    target.ivAvatar = null;
    target.tvEmployee = null;
    target.lnProcessQuality = null;
    target.lnProcessQualityByEmployee = null;
    target.lnEstimateWorkByEmployee = null;
  }
}
