/*
 * Connects the three view fields of EstimateWorkStatisticAssignedFragment to views in an inflated
 * layout by id, and clears them again in unbind. Each lookup is required: ButterKnife's Utils
 * throws an IllegalStateException when the id is missing or the view has the wrong type.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EstimateWorkStatisticAssignedFragment_ViewBinding implements Unbinder {
  private EstimateWorkStatisticAssignedFragment target;

  @UiThread
  public EstimateWorkStatisticAssignedFragment_ViewBinding(
      EstimateWorkStatisticAssignedFragment target, View source) {
    this.target = target;

    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateWorkStatisticAssignedFragment target = this.target;
    // A binding unbinds only once: target is nulled before the fields, so a second call fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swMain = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
