/*
 * Connects the fragment's eleven annotated view fields to the inflated layout. The constructor
 * looks up each view by id in source and assigns it to the matching field on the target fragment.
 * unbind reverses this by dropping the stored fragment and setting every one of those fields to
 * null; it may be called only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AccountantEmployeeDebtDetailFragment_ViewBinding implements Unbinder {
  private AccountantEmployeeDebtDetailFragment target;

  @UiThread
  public AccountantEmployeeDebtDetailFragment_ViewBinding(
      AccountantEmployeeDebtDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class. The quoted field name identifies the field in that failure.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tvEmployeeName, "field 'tvEmployeeName'", TextView.class);
    target.tvEmployeeCode = Utils.findRequiredViewAsType(source, R.id.tvEmployeeCode, "field 'tvEmployeeCode'", TextView.class);
    target.tvEmployeePosition = Utils.findRequiredViewAsType(source, R.id.tvEmployeePosition, "field 'tvEmployeePosition'", TextView.class);
    target.tvReceivable = Utils.findRequiredViewAsType(source, R.id.tvReceivable, "field 'tvReceivable'", TextView.class);
    target.tvReceivableAdvance = Utils.findRequiredViewAsType(source, R.id.tvReceivableAdvance, "field 'tvReceivableAdvance'", TextView.class);
    target.tvReceivableOther = Utils.findRequiredViewAsType(source, R.id.tvReceivableOther, "field 'tvReceivableOther'", TextView.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tvPayable, "field 'tvPayable'", TextView.class);
    target.tvPayableAdvance = Utils.findRequiredViewAsType(source, R.id.tvPayableAdvance, "field 'tvPayableAdvance'", TextView.class);
    target.tvPayableOther = Utils.findRequiredViewAsType(source, R.id.tvPayableOther, "field 'tvPayableOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountantEmployeeDebtDetailFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference to the fragment is dropped before its fields are cleared, so this binding no
    // longer holds the fragment afterwards.
    this.target = null;

    target.ivBack = null;
    target.ivAvatar = null;
    target.tvEmployeeName = null;
    target.tvEmployeeCode = null;
    target.tvEmployeePosition = null;
    target.tvReceivable = null;
    target.tvReceivableAdvance = null;
    target.tvReceivableOther = null;
    target.tvPayable = null;
    target.tvPayableAdvance = null;
    target.tvPayableOther = null;
  }
}
