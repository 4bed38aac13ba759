/*
 * Butter Knife binding for OvertimeDetailFragment. The constructor finds eighteen views in the
 * given root and assigns them to the fragment's fields, and unbind nulls every one of them after
 * checking it was not already called. The views cover the header icons, a creator block with
 * avatar, name and position, and CustomTextView rows for the application's details, including a
 * decline reason. They also include an action area holding decline and approve layouts.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class OvertimeDetailFragment_ViewBinding implements Unbinder {
  private OvertimeDetailFragment target;

  @UiThread
  public OvertimeDetailFragment_ViewBinding(OvertimeDetailFragment target, View source) {
    this.target = target;

    // Every typed lookup throws, naming the field, if source lacks the ID or the view has a
    // different class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    // The creator block is bound as a LinearLayout container, while its avatar, name and position
    // are looked up as separate fields rather than through it.
    target.lnCreator = Utils.findRequiredViewAsType(source, R.id.lnCreator, "field 'lnCreator'", LinearLayout.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tvPosition, "field 'tvPosition'", TextView.class);
    // The separator is found with findRequiredView, so it is kept as a plain View with only a
    // presence check and no type check.
    target.separatorCreator = Utils.findRequiredView(source, R.id.separatorCreator, "field 'separatorCreator'");
    // These seven detail rows are all CustomTextView, the app's own view, so changing any of them
    // to another type in the layout fails here.
    target.ctvTime = Utils.findRequiredViewAsType(source, R.id.ctvTime, "field 'ctvTime'", CustomTextView.class);
    target.ctvHalfTime = Utils.findRequiredViewAsType(source, R.id.ctvHalfTime, "field 'ctvHalfTime'", CustomTextView.class);
    target.ctvCreateDate = Utils.findRequiredViewAsType(source, R.id.ctvCreateDate, "field 'ctvCreateDate'", CustomTextView.class);
    target.ctvApprover = Utils.findRequiredViewAsType(source, R.id.ctvApprover, "field 'ctvApprover'", CustomTextView.class);
    target.ctvRelationShip = Utils.findRequiredViewAsType(source, R.id.ctvRelationShip, "field 'ctvRelationShip'", CustomTextView.class);
    target.ctvReason = Utils.findRequiredViewAsType(source, R.id.ctvReason, "field 'ctvReason'", CustomTextView.class);
    target.ctvReasonDecline = Utils.findRequiredViewAsType(source, R.id.ctvReasonDecline, "field 'ctvReasonDecline'", CustomTextView.class);
    // lnAction is bound as its own field beside lnDecline and lnApprove, so the fragment can
    // address either the whole area or each part.
    target.lnAction = Utils.findRequiredViewAsType(source, R.id.lnAction, "field 'lnAction'", LinearLayout.class);
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeDetailFragment target = this.target;
    // target is cleared before the fields, so calling unbind twice throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivMenu = null;
    target.ivEdit = null;
    target.lnCreator = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvPosition = null;
    target.separatorCreator = null;
    target.ctvTime = null;
    target.ctvHalfTime = null;
    target.ctvCreateDate = null;
    target.ctvApprover = null;
    target.ctvRelationShip = null;
    target.ctvReason = null;
    target.ctvReasonDecline = null;
    target.lnAction = null;
    target.lnDecline = null;
    target.lnApprove = null;
  }
}
