/*
 * Copies the fragment's views from an inflated layout into its fields and clears them again. The
 * constructor looks up each view by id and checks its type through ButterKnife's required lookup,
 * which throws if a view is absent or of another type, so the layout must contain all of them.
 * unbind sets every field to null. The constructor runs once per layout, and unbind runs once
 * after it.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EmployeeChooseFragment_ViewBinding implements Unbinder {
  /**
   * This becomes null after unbind, which marks the bindings as cleared.
   */
  private EmployeeChooseFragment target;

  @UiThread
  public EmployeeChooseFragment_ViewBinding(EmployeeChooseFragment target, View source) {
    this.target = target;

    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.lnDone = Utils.findRequiredViewAsType(source, R.id.lnDone, "field 'lnDone'", LinearLayout.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
    target.rvChoose = Utils.findRequiredViewAsType(source, R.id.rvChoose, "field 'rvChoose'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvNumberChoice = Utils.findRequiredViewAsType(source, R.id.tvNumberChoice, "field 'tvNumberChoice'", TextView.class);
    target.ivArrowChoice = Utils.findRequiredViewAsType(source, R.id.ivArrowChoice, "field 'ivArrowChoice'", ImageView.class);
    target.lnDropDown = Utils.findRequiredViewAsType(source, R.id.lnDropDown, "field 'lnDropDown'", LinearLayout.class);
    // ivContinue is bound as a TextView, so the fragment field must accept a TextView.
    target.ivContinue = Utils.findRequiredViewAsType(source, R.id.ivContinue, "field 'ivContinue'", TextView.class);
    target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    target.lnProgress = Utils.findRequiredViewAsType(source, R.id.lnProgress, "field 'lnProgress'", LinearLayout.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.ivDone = Utils.findRequiredViewAsType(source, R.id.ivDone, "field 'ivDone'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeChooseFragment target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped first, so even the binding object no longer holds the fragment.
    this.target = null;

    target.edSearch = null;
    target.lnDone = null;
    target.ivClean = null;
    target.rvChoose = null;
    target.ivBack = null;
    target.tvNumberChoice = null;
    target.ivArrowChoice = null;
    target.lnDropDown = null;
    target.ivContinue = null;
    target.lnNoResult = null;
    target.lnProgress = null;
    target.rlProgress = null;
    target.ivDone = null;
  }
}
