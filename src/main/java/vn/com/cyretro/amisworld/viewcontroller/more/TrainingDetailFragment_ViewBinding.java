/*
 * Connects TrainingDetailFragment's fifteen view fields to the views of an inflated layout, and
 * later releases them. The constructor looks up each view by ID in source and casts it to the
 * field's type; unbind sets all fifteen fields back to null. Binding is marked for the UI thread,
 * and each binding can be released only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class TrainingDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields were filled; unbind clears it to mark the binding as released.
   */
  private TrainingDetailFragment target;

  @UiThread
  public TrainingDetailFragment_ViewBinding(TrainingDetailFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type makes the binding fail at
    // once, and the quoted field name appears in the error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnSession = Utils.findRequiredViewAsType(source, R.id.lnSession, "field 'lnSession'", LinearLayout.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.tvSession, "field 'tvSession'", TextView.class);
    target.ivArrSession = Utils.findRequiredViewAsType(source, R.id.ivArrSession, "field 'ivArrSession'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", TextView.class);
    target.tvPlace = Utils.findRequiredViewAsType(source, R.id.tvPlace, "field 'tvPlace'", TextView.class);
    target.tvDeadline = Utils.findRequiredViewAsType(source, R.id.tvDeadline, "field 'tvDeadline'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tvCompany, "field 'tvCompany'", TextView.class);
    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tvEmployee, "field 'tvEmployee'", TextView.class);
    target.lnCommit = Utils.findRequiredViewAsType(source, R.id.lnCommit, "field 'lnCommit'", LinearLayout.class);
    target.btnRegistration = Utils.findRequiredViewAsType(source, R.id.btnRegistration, "field 'btnRegistration'", TextView.class);
    target.btnUnRegistration = Utils.findRequiredViewAsType(source, R.id.btnUnRegistration, "field 'btnUnRegistration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingDetailFragment target = this.target;
    // A second unbind finds the target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from keeping references to views of a layout that is
    // being torn down.
    target.ivBack = null;
    target.tvTitle = null;
    target.lnSession = null;
    target.tvSession = null;
    target.ivArrSession = null;
    target.tvTime = null;
    target.tvContent = null;
    target.tvGoal = null;
    target.tvPlace = null;
    target.tvDeadline = null;
    target.tvCompany = null;
    target.tvEmployee = null;
    target.lnCommit = null;
    target.btnRegistration = null;
    target.btnUnRegistration = null;
  }
}
