/*
 * Looks up each annotated view of the activity by id in a root view, casts it to the field's type
 * and stores it, then nulls every field on unbind. The one-argument constructor uses the window's
 * decor view as root, so lookups cover the whole activity layout. Construction must come before
 * any field is read; after unbind the activity no longer holds these views.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class DetailEmployeeMissionAllowanceActivity_ViewBinding implements Unbinder {
  private DetailEmployeeMissionAllowanceActivity target;

  @UiThread
  public DetailEmployeeMissionAllowanceActivity_ViewBinding(
      DetailEmployeeMissionAllowanceActivity target) {
    // Delegates with the decor view as the root, so ids anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailEmployeeMissionAllowanceActivity_ViewBinding(
      DetailEmployeeMissionAllowanceActivity target, View source) {
    this.target = target;

    // A required lookup: an id that is missing or of the wrong type fails right here with the
    // quoted field name in the message, instead of leaving the field null.
    target.relDetailEmp = Utils.findRequiredViewAsType(source, R.id.relDetailEmp, "field 'relDetailEmp'", RelativeLayout.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    target.ctvEndDate = Utils.findRequiredViewAsType(source, R.id.ctvEndDate, "field 'ctvEndDate'", CustomTextView.class);
    target.ctvStartDate = Utils.findRequiredViewAsType(source, R.id.ctvStartDate, "field 'ctvStartDate'", CustomTextView.class);
    target.ctvAddress = Utils.findRequiredViewAsType(source, R.id.ctvAddress, "field 'ctvAddress'", CustomTextView.class);
    target.ctvContentJob = Utils.findRequiredViewAsType(source, R.id.ctvContentJob, "field 'ctvContentJob'", CustomTextView.class);
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.tvDeleteEmpMission = Utils.findRequiredViewAsType(source, R.id.tvDeleteEmpMission, "field 'tvDeleteEmpMission'", TextView.class);
    // Stored as a plain View, so only presence is checked, not type.
    target.viewFakeFocus = Utils.findRequiredView(source, R.id.viewFakeFocus, "field 'viewFakeFocus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailEmployeeMissionAllowanceActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relDetailEmp = null;
    target.tvCancel = null;
    target.frameTransfarence = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOrg = null;
    target.ctvEndDate = null;
    target.ctvStartDate = null;
    target.ctvAddress = null;
    target.ctvContentJob = null;
    target.customTabar = null;
    target.tvDeleteEmpMission = null;
    target.viewFakeFocus = null;
  }
}
