/*
 * Connects the expense-detail activity's view fields to the views in its layout and disconnects
 * them again. The constructor looks up each view by resource id under a root view and assigns it
 * to the matching activity field. Utils.findRequiredViewAsType throws when a view is missing or is
 * not of the requested class. unbind() sets every one of those fields back to null, and it can run
 * only once per binding.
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

public class DetailMissionAllowanceExpenseActivity_ViewBinding implements Unbinder {
  private DetailMissionAllowanceExpenseActivity target;

  @UiThread
  public DetailMissionAllowanceExpenseActivity_ViewBinding(
      DetailMissionAllowanceExpenseActivity target) {
    // With only the activity given, the search root is the window's decor view, so any view in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailMissionAllowanceExpenseActivity_ViewBinding(
      DetailMissionAllowanceExpenseActivity target, View source) {
    // The activity is kept here so that unbind() knows which fields to clear and can detect a
    // second call.
    this.target = target;

    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.tvDeleteMissionExpense = Utils.findRequiredViewAsType(source, R.id.tvDeleteMissionExpense, "field 'tvDeleteMissionExpense'", TextView.class);
    target.ctvCategory = Utils.findRequiredViewAsType(source, R.id.ctvCategory, "field 'ctvCategory'", CustomTextView.class);
    target.ctvUnit = Utils.findRequiredViewAsType(source, R.id.ctvUnit, "field 'ctvUnit'", CustomTextView.class);
    target.ctvNumber = Utils.findRequiredViewAsType(source, R.id.ctvNumber, "field 'ctvNumber'", CustomTextView.class);
    target.ctvUnitPrice = Utils.findRequiredViewAsType(source, R.id.ctvUnitPrice, "field 'ctvUnitPrice'", CustomTextView.class);
    target.ctvAmount = Utils.findRequiredViewAsType(source, R.id.ctvAmount, "field 'ctvAmount'", CustomTextView.class);
    target.ctvDesc = Utils.findRequiredViewAsType(source, R.id.ctvDesc, "field 'ctvDesc'", CustomTextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
    // This view is assigned as a plain View with no cast, because the field needs no more specific
    // type.
    target.viewFakeFocus = Utils.findRequiredView(source, R.id.viewFakeFocus, "field 'viewFakeFocus'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMissionAllowanceExpenseActivity target = this.target;
    // A second unbind() call fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binding stops holding the
    // activity even if a later step fails.
    this.target = null;

    target.customTabar = null;
    target.tvDeleteMissionExpense = null;
    target.ctvCategory = null;
    target.ctvUnit = null;
    target.ctvNumber = null;
    target.ctvUnitPrice = null;
    target.ctvAmount = null;
    target.ctvDesc = null;
    target.tvCancel = null;
    target.frameTransfarence = null;
    target.viewFakeFocus = null;
  }
}
