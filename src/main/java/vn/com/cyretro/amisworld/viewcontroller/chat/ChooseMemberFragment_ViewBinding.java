/*
 * Connects ChooseMemberFragment's seven annotated view fields to views in its inflated layout, and
 * clears them on unbind; ButterKnife.bind in initView creates it.
 */
package vn.com.cyretro.amisworld.viewcontroller.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class ChooseMemberFragment_ViewBinding implements Unbinder {
  private ChooseMemberFragment target;

  @UiThread
  public ChooseMemberFragment_ViewBinding(ChooseMemberFragment target, View source) {
    this.target = target;

    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.rvEmployee = Utils.findRequiredViewAsType(source, R.id.rvEmployee, "field 'rvEmployee'", RecyclerView.class);
    target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    target.ivClean = Utils.findRequiredViewAsType(source, R.id.ivClean, "field 'ivClean'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.fscProgressBar = Utils.findRequiredViewAsType(source, R.id.fscProgressBar, "field 'fscProgressBar'", ProgressBar.class);
    target.rvEmployeeRelate = Utils.findRequiredViewAsType(source, R.id.rvEmployeeRelate, "field 'rvEmployeeRelate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMemberFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed views.
    target.customTabar = null;
    target.rvEmployee = null;
    target.lnNoResult = null;
    target.ivClean = null;
    target.edSearch = null;
    target.fscProgressBar = null;
    target.rvEmployeeRelate = null;
  }
}
