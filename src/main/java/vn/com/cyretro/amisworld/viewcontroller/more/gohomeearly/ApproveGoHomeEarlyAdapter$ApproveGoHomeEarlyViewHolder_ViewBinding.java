/*
 * Binds the twenty-two views of one approval list row into the fields of
 * ApproveGoHomeEarlyAdapter's view holder. The constructor looks up each id in the row view and
 * assigns it to the holder. unbind later sets every one of those fields back to null. No listeners
 * are attached here; the holder adds them itself after binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CircleImageView;

public class ApproveGoHomeEarlyAdapter$ApproveGoHomeEarlyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private ApproveGoHomeEarlyAdapter.ApproveGoHomeEarlyViewHolder target;

  /**
   * Runs on the UI thread. Every id must exist in source and match the requested class; otherwise
   * the lookup throws, with the quoted text naming the field.
   */
  @UiThread
  public ApproveGoHomeEarlyAdapter$ApproveGoHomeEarlyViewHolder_ViewBinding(ApproveGoHomeEarlyAdapter.ApproveGoHomeEarlyViewHolder target,
      View source) {
    this.target = target;

    // The avatar must be the app's CircleImageView, not just any ImageView, or the typed lookup
    // fails.
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvFullName = Utils.findRequiredViewAsType(source, R.id.tvFullName, "field 'tvFullName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.ivDropDown, "field 'ivDropDown'", ImageView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.tvTitleFromDate = Utils.findRequiredViewAsType(source, R.id.tvTitleFromDate, "field 'tvTitleFromDate'", TextView.class);
    target.tvTitleToDate = Utils.findRequiredViewAsType(source, R.id.tvTitleToDate, "field 'tvTitleToDate'", TextView.class);
    target.tvTitleToFirst = Utils.findRequiredViewAsType(source, R.id.tvTitleToFirst, "field 'tvTitleToFirst'", TextView.class);
    target.tvTitleGoLater = Utils.findRequiredViewAsType(source, R.id.tvTitleGoLater, "field 'tvTitleGoLater'", TextView.class);
    target.lnTitle = Utils.findRequiredViewAsType(source, R.id.lnTitle, "field 'lnTitle'", LinearLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
    target.tvToFirst = Utils.findRequiredViewAsType(source, R.id.tvToFirst, "field 'tvToFirst'", TextView.class);
    target.tvGoLater = Utils.findRequiredViewAsType(source, R.id.tvGoLater, "field 'tvGoLater'", TextView.class);
    target.tvApplyFor = Utils.findRequiredViewAsType(source, R.id.tvApplyFor, "field 'tvApplyFor'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.lnBody = Utils.findRequiredViewAsType(source, R.id.lnBody, "field 'lnBody'", LinearLayout.class);
    // lineShadow and line are looked up without a type, so any View satisfies them.
    target.lineShadow = Utils.findRequiredView(source, R.id.lineShadow, "field 'lineShadow'");
    // The field is named checkBox, but its layout id is ckbCheck.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.ckbCheck, "field 'checkBox'", CheckBox.class);
    target.tvReasonNotApprove = Utils.findRequiredViewAsType(source, R.id.tvReasonNotApprove, "field 'tvReasonNotApprove'", TextView.class);
    target.lnReasonNotApprove = Utils.findRequiredViewAsType(source, R.id.lnReasonNotApprove, "field 'lnReasonNotApprove'", LinearLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local so the field can be cleared first and the holder's views
    // released through the local.
    ApproveGoHomeEarlyAdapter.ApproveGoHomeEarlyViewHolder target = this.target;
    // Calling unbind twice throws rather than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset so the holder no longer references the row's views.
    target.ivAvatar = null;
    target.tvFullName = null;
    target.tvDescription = null;
    target.ivDropDown = null;
    target.rlTitle = null;
    target.tvTitleFromDate = null;
    target.tvTitleToDate = null;
    target.tvTitleToFirst = null;
    target.tvTitleGoLater = null;
    target.lnTitle = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.tvToFirst = null;
    target.tvGoLater = null;
    target.tvApplyFor = null;
    target.tvReason = null;
    target.lnBody = null;
    target.lineShadow = null;
    target.checkBox = null;
    target.tvReasonNotApprove = null;
    target.lnReasonNotApprove = null;
    target.line = null;
  }
}
