/*
 * Connects the income-detail activity's view fields to the views in its layout and disconnects
 * them again. The constructor looks up each view by resource id under a root view, checking its
 * class, and throws if a view is absent. unbind() nulls every field it set, and it throws if
 * called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class DetailMissionAllowanceIncomeActivity_ViewBinding implements Unbinder {
  private DetailMissionAllowanceIncomeActivity target;

  @UiThread
  public DetailMissionAllowanceIncomeActivity_ViewBinding(
      DetailMissionAllowanceIncomeActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailMissionAllowanceIncomeActivity_ViewBinding(
      DetailMissionAllowanceIncomeActivity target, View source) {
    // The activity is stored so that unbind() can clear its fields and detect repeated calls.
    this.target = target;

    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    // The field tvDeleteEmpMission is filled from the view with id tvDeleteMissionIncome, so the
    // field name and the id differ.
    target.tvDeleteEmpMission = Utils.findRequiredViewAsType(source, R.id.tvDeleteMissionIncome, "field 'tvDeleteEmpMission'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.ctvIncome = Utils.findRequiredViewAsType(source, R.id.ctvIncome, "field 'ctvIncome'", CustomTextView.class);
    target.ctvAmount = Utils.findRequiredViewAsType(source, R.id.ctvAmount, "field 'ctvAmount'", CustomTextView.class);
    target.ctvDesc = Utils.findRequiredViewAsType(source, R.id.ctvDesc, "field 'ctvDesc'", CustomTextView.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    // Assigned as a plain View, since this view is only used for focus.
    target.viewFakeFocus = Utils.findRequiredView(source, R.id.viewFakeFocus, "field 'viewFakeFocus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMissionAllowanceIncomeActivity target = this.target;
    // The binding is single-use: once target is null, any further unbind() call fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabar = null;
    target.tvDeleteEmpMission = null;
    target.tvCancel = null;
    target.ctvIncome = null;
    target.ctvAmount = null;
    target.ctvDesc = null;
    target.frameTransfarence = null;
    target.viewFakeFocus = null;
  }
}
