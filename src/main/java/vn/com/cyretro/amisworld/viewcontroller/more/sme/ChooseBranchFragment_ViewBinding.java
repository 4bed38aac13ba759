/*
 * Connects ChooseBranchFragment's eight view fields to views looked up by ID in a given root view,
 * and clears them again in unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseBranchFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared in unbind; null marks the bindings as released.
   */
  private ChooseBranchFragment target;

  @UiThread
  public ChooseBranchFragment_ViewBinding(ChooseBranchFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.groupBook = Utils.findRequiredViewAsType(source, R.id.groupBook, "field 'groupBook'", RadioGroup.class);
    target.rabManagementPosted = Utils.findRequiredViewAsType(source, R.id.rabManagementPosted, "field 'rabManagementPosted'", RadioButton.class);
    target.rabFinancialBook = Utils.findRequiredViewAsType(source, R.id.rabFinancialBook, "field 'rabFinancialBook'", RadioButton.class);
    target.lnIncludeChild = Utils.findRequiredViewAsType(source, R.id.lnIncludeChild, "field 'lnIncludeChild'", LinearLayout.class);
    target.swIncludeChild = Utils.findRequiredViewAsType(source, R.id.swIncludeChild, "field 'swIncludeChild'", SwitchCompat.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBranchFragment target = this.target;
    // unbind works only once. It drops the target first, so a second call throws
    // IllegalStateException, then nulls every bound field so the fragment no longer holds the
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDone = null;
    target.groupBook = null;
    target.rabManagementPosted = null;
    target.rabFinancialBook = null;

    target.lnIncludeChild = null;
    target.swIncludeChild = null;
    target.rcvData = null;
  }
}
