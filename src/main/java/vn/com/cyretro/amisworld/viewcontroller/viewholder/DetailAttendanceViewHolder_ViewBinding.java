/*
 * Wires DetailAttendanceViewHolder's view fields to the views in an inflated row. The constructor
 * looks up each id under the given source view, checks its type and assigns the result to the
 * matching field, and unbind later sets every one of those fields back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Holds the bound holder until unbind, where the null reference marks the binding as cleared.
 */
public class DetailAttendanceViewHolder_ViewBinding implements Unbinder {
  private DetailAttendanceViewHolder target;

  @UiThread
  public DetailAttendanceViewHolder_ViewBinding(DetailAttendanceViewHolder target, View source) {
    this.target = target;

    target.tvAbsentDayNo = Utils.findRequiredViewAsType(source, R.id.tvAbsentDayNo, "field 'tvAbsentDayNo'", TextView.class);
    target.relDetailEmp = Utils.findRequiredViewAsType(source, R.id.relDetailEmp, "field 'relDetailEmp'", RelativeLayout.class);
    target.tvFromToDate = Utils.findRequiredViewAsType(source, R.id.tvFromToDate, "field 'tvFromToDate'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.relDetail = Utils.findRequiredViewAsType(source, R.id.relDetail, "field 'relDetail'", RelativeLayout.class);
    target.tvReportToName = Utils.findRequiredViewAsType(source, R.id.tvReportToName, "field 'tvReportToName'", TextView.class);
    target.tvSubmittedDate = Utils.findRequiredViewAsType(source, R.id.tvSubmittedDate, "field 'tvSubmittedDate'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.ivOptionApplication = Utils.findRequiredViewAsType(source, R.id.ivOptionApplication, "field 'ivOptionApplication'", ImageView.class);
    target.lnInfoDayRemind = Utils.findRequiredViewAsType(source, R.id.lnInfoDayRemind, "field 'lnInfoDayRemind'", LinearLayout.class);
    target.tvTotalDay = Utils.findRequiredViewAsType(source, R.id.tvTotalDay, "field 'tvTotalDay'", TextView.class);
    target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tvLeftDay, "field 'tvLeftDay'", TextView.class);
    target.lnUnpaidDay = Utils.findRequiredViewAsType(source, R.id.lnUnpaidDay, "field 'lnUnpaidDay'", LinearLayout.class);
    target.tvUnpaidDay = Utils.findRequiredViewAsType(source, R.id.tvUnpaidDay, "field 'tvUnpaidDay'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.ivSelect, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAttendanceViewHolder target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so an exception while clearing still leaves the
    // binding marked as cleared.
    this.target = null;

    // Every view field is nulled so the holder no longer references views from the old layout.
    target.tvAbsentDayNo = null;
    target.relDetailEmp = null;
    target.tvFromToDate = null;
    target.tvDesc = null;
    target.relDetail = null;
    target.tvReportToName = null;
    target.tvSubmittedDate = null;
    target.ivOption = null;
    target.ivAvatar = null;
    target.ivOptionApplication = null;
    target.lnInfoDayRemind = null;
    target.tvTotalDay = null;
    target.tvLeftDay = null;
    target.lnUnpaidDay = null;
    target.tvUnpaidDay = null;
    target.tvName = null;
    target.tvOrg = null;
    target.ivSelect = null;
  }
}
