/*
 * Looks up each of the fragment's views in the given root view and stores it in the matching
 * fragment field, then clears all of those fields again on unbind. The constructor must run once
 * the fragment's layout is inflated into source, because each required lookup fails when an id is
 * missing or the view has a different type. Between construction and unbind, the fragment's fields
 * point at live views inside source. Unbind works only once per binding object.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class DetailApplicationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields receive the views. Unbind sets it back to null, and that null is also
   * how a second unbind is detected.
   */
  private DetailApplicationFragment target;

  @UiThread
  public DetailApplicationFragment_ViewBinding(DetailApplicationFragment target, View source) {
    this.target = target;

    // Every lookup searches source, not the fragment, so source must be the inflated root holding
    // these ids. The quoted text only names the field in the failure message.
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tvTotal, "field 'tvTotal'", TextView.class);
    target.relDetailEmp = Utils.findRequiredViewAsType(source, R.id.relDetailEmp, "field 'relDetailEmp'", RelativeLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvOrg = Utils.findRequiredViewAsType(source, R.id.tvOrg, "field 'tvOrg'", TextView.class);
    target.lnDetail = Utils.findRequiredViewAsType(source, R.id.lnDetail, "field 'lnDetail'", LinearLayout.class);
    target.tvLeftDay = Utils.findRequiredViewAsType(source, R.id.tvLeftDay, "field 'tvLeftDay'", TextView.class);
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    target.tvRemain = Utils.findRequiredViewAsType(source, R.id.tvRemain, "field 'tvRemain'", TextView.class);
    target.ctvFromTime = Utils.findRequiredViewAsType(source, R.id.ctvFromTime, "field 'ctvFromTime'", CustomTextView.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    target.ctvPersonReplace = Utils.findRequiredViewAsType(source, R.id.ctvMissionGoal, "field 'ctvPersonReplace'", CustomTextView.class);
    target.ctvNumberDatLeave = Utils.findRequiredViewAsType(source, R.id.ctvDestination, "field 'ctvNumberDatLeave'", CustomTextView.class);
    target.ctvSubmittedDate = Utils.findRequiredViewAsType(source, R.id.ctvSubmittedDate, "field 'ctvSubmittedDate'", CustomTextView.class);
    target.ctvApprover = Utils.findRequiredViewAsType(source, R.id.ctvAnticipatedStartDate, "field 'ctvApprover'", CustomTextView.class);
    target.ctvRelativer = Utils.findRequiredViewAsType(source, R.id.ctvAnticipatedEndDate, "field 'ctvRelativer'", CustomTextView.class);
    target.ctvReason = Utils.findRequiredViewAsType(source, R.id.ctvProposedMoney, "field 'ctvReason'", CustomTextView.class);
    target.lnRelateApplicationMain = Utils.findRequiredViewAsType(source, R.id.lnRelateApplicationMain, "field 'lnRelateApplicationMain'", LinearLayout.class);
    target.lnRelateApplication = Utils.findRequiredViewAsType(source, R.id.lnRelateApplication, "field 'lnRelateApplication'", LinearLayout.class);
    target.tvRelateApplicationCount = Utils.findRequiredViewAsType(source, R.id.tvRelateApplicationCount, "field 'tvRelateApplicationCount'", TextView.class);
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tvTotalHour, "field 'tvTotalHour'", TextView.class);
    target.lnUnpaidDay = Utils.findRequiredViewAsType(source, R.id.lnUnpaidDay, "field 'lnUnpaidDay'", LinearLayout.class);
    target.tvUnpaidDay = Utils.findRequiredViewAsType(source, R.id.tvUnpaidDay, "field 'tvUnpaidDay'", TextView.class);
    target.relOptionApprove = Utils.findRequiredViewAsType(source, R.id.relOptionApprove, "field 'relOptionApprove'", RelativeLayout.class);
    target.ctvDesc = Utils.findRequiredViewAsType(source, R.id.ctvImprestReason, "field 'ctvDesc'", CustomTextView.class);
    target.tvApproverNameChecked = Utils.findRequiredViewAsType(source, R.id.tvApproverNameChecked, "field 'tvApproverNameChecked'", TextView.class);
    // viewFake is fetched as a plain View with no type check, so any kind of view under that id is
    // accepted.
    target.viewFake = Utils.findRequiredView(source, R.id.viewFake, "field 'viewFake'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the fragment into a local before clearing this.target lets the lines below still
    // reach its fields after the binding has dropped its own reference.
    DetailApplicationFragment target = this.target;
    // A second call to unbind finds target already null and throws here, instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the fragment's hold on the old view hierarchy, so those views
    // can be collected while the fragment object lives on. The fields must not be read after this
    // point until a new binding fills them.
    target.tvTotal = null;
    target.relDetailEmp = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvOrg = null;
    target.lnDetail = null;
    target.tvLeftDay = null;
    target.lnApprove = null;
    target.lnDecline = null;
    target.tvRemain = null;
    target.ctvFromTime = null;
    target.frameTransfarence = null;
    target.ctvPersonReplace = null;
    target.ctvNumberDatLeave = null;
    target.ctvSubmittedDate = null;
    target.ctvApprover = null;
    target.ctvRelativer = null;
    target.ctvReason = null;
    target.lnRelateApplicationMain = null;
    target.lnRelateApplication = null;
    target.tvRelateApplicationCount = null;
    target.tvTotalHour = null;
    target.lnUnpaidDay = null;
    target.tvUnpaidDay = null;
    target.relOptionApprove = null;
    target.ctvDesc = null;
    target.tvApproverNameChecked = null;
    target.viewFake = null;
  }
}
