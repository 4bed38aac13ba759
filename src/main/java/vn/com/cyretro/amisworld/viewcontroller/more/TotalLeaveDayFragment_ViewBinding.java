/*
 * Assigns the four CustomTextView fields of TotalLeaveDayFragment by view id, and sets them back
 * to null on unbind. ButterKnife's findRequiredViewAsType throws when an id is missing from the
 * layout or the view has a different type, so the layout must contain all four.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class TotalLeaveDayFragment_ViewBinding implements Unbinder {
  private TotalLeaveDayFragment target;

  @UiThread
  public TotalLeaveDayFragment_ViewBinding(TotalLeaveDayFragment target, View source) {
    this.target = target;

    target.ctvLastYearTransferred = Utils.findRequiredViewAsType(source, R.id.ctvLastYearTransferred, "field 'ctvLastYearTransferred'", CustomTextView.class);
    target.ctvSeniorityLeaves = Utils.findRequiredViewAsType(source, R.id.ctvSeniorityLeaves, "field 'ctvSeniorityLeaves'", CustomTextView.class);
    target.ctvTotalLeave = Utils.findRequiredViewAsType(source, R.id.ctvTotalLeave, "field 'ctvTotalLeave'", CustomTextView.class);
    target.ctvGrantedLeaves = Utils.findRequiredViewAsType(source, R.id.ctvGrantedLeaves, "field 'ctvGrantedLeaves'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalLeaveDayFragment target = this.target;
    // The first unbind clears target, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctvLastYearTransferred = null;
    target.ctvSeniorityLeaves = null;
    target.ctvTotalLeave = null;
    target.ctvGrantedLeaves = null;
  }
}
