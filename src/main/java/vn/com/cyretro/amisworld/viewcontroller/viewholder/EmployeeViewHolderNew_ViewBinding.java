/*
 * A ButterKnife binder that looks up each view of an EmployeeViewHolderNew in its row view by
 * resource ID and stores it in the holder's fields. unbind later clears those fields and can run
 * only once. The holder's ButterKnife.bind call reaches this class.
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

public class EmployeeViewHolderNew_ViewBinding implements Unbinder {
  private EmployeeViewHolderNew target;

  /**
   * Must run on the UI thread. Every lookup is required, so the row layout must contain all ten
   * IDs.
   */
  @UiThread
  public EmployeeViewHolderNew_ViewBinding(EmployeeViewHolderNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type. The
    // quoted field name is used in that error message.
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoice, "field 'ivChoice'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.tvAlpha = Utils.findRequiredViewAsType(source, R.id.tvAlpha, "field 'tvAlpha'", TextView.class);
    target.llAlpha = Utils.findRequiredViewAsType(source, R.id.llAlpha, "field 'llAlpha'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeViewHolderNew target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binder no longer holds the
    // holder.
    this.target = null;

    target.ivChoice = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.lnEmployee = null;
    target.rlContent = null;
    target.tvAlpha = null;
    target.llAlpha = null;
    target.ivCheck = null;
    target.ivCall = null;
  }
}
