/*
 * Connects StatisticalNumberPaidViewHolder's five CustomTextView fields to the views found in a
 * row by id, and clears them again on unbind. The constructor fills the fields and unbind resets
 * them to null, so unbind can succeed only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class StatisticalNumberPaidViewHolder_ViewBinding implements Unbinder {
  private StatisticalNumberPaidViewHolder target;

  @UiThread
  public StatisticalNumberPaidViewHolder_ViewBinding(StatisticalNumberPaidViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not a
    // CustomTextView; the quoted field name appears in that error message.
    target.ctvTotalLeave = Utils.findRequiredViewAsType(source, R.id.ctvTotalLeave, "field 'ctvTotalLeave'", CustomTextView.class);
    target.ctvLeavePaid = Utils.findRequiredViewAsType(source, R.id.ctvLeavePaid, "field 'ctvLeavePaid'", CustomTextView.class);
    target.ctvNumberUnpaid = Utils.findRequiredViewAsType(source, R.id.ctvNumberUnpaid, "field 'ctvNumberUnpaid'", CustomTextView.class);
    target.ctvNumberRemain = Utils.findRequiredViewAsType(source, R.id.ctvNumberRemain, "field 'ctvNumberRemain'", CustomTextView.class);
    target.ctvNumberCurrentYear = Utils.findRequiredViewAsType(source, R.id.ctvNumberCurrentYear, "field 'ctvNumberCurrentYear'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatisticalNumberPaidViewHolder target = this.target;
    // A second unbind call fails here because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views; any later use of them
    // in the holder throws NullPointerException.
    target.ctvTotalLeave = null;
    target.ctvLeavePaid = null;
    target.ctvNumberUnpaid = null;
    target.ctvNumberRemain = null;
    target.ctvNumberCurrentYear = null;
  }
}
