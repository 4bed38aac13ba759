/*
 * Connects a detail fragment to its layout: the constructor looks up nine views by id under the
 * given root and stores each in the fragment's field of the same name, and unbind later sets those
 * fields back to null. The fragment's view fields are usable only between these two calls, and
 * unbind runs at most once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class OvertimeRelationshipDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment; it is null once unbinding has happened.
   */
  private OvertimeRelationshipDetailFragment target;

  @UiThread
  public OvertimeRelationshipDetailFragment_ViewBinding(OvertimeRelationshipDetailFragment target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another type, and the
    // quoted text names the field in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    target.ctvTime = Utils.findRequiredViewAsType(source, R.id.ctvTime, "field 'ctvTime'", CustomTextView.class);
    target.ctvHalfTime = Utils.findRequiredViewAsType(source, R.id.ctvHalfTime, "field 'ctvHalfTime'", CustomTextView.class);
    target.chkPaidSalary = Utils.findRequiredViewAsType(source, R.id.chkPaidSalary, "field 'chkPaidSalary'", CheckBox.class);
    target.ctvDescription = Utils.findRequiredViewAsType(source, R.id.ctvDescription, "field 'ctvDescription'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeRelationshipDetailFragment target = this.target;
    // A second unbind fails here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivEdit = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.ctvTime = null;
    target.ctvHalfTime = null;
    target.chkPaidSalary = null;
    target.ctvDescription = null;
  }
}
