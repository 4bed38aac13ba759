/*
 * The constructor must run before the fragment reads rcvData, rlProgress or tvNoData. unbind may
 * run only once: it clears target first, so a repeat call throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import vn.com.cyretro.amisworld.R;

/**
 * Sets the fragment's view fields from the inflated layout and clears them on unbind.
 */
public class EstimateWorkStatisticChildFragment_ViewBinding implements Unbinder {
  private EstimateWorkStatisticChildFragment target;

  @UiThread
  public EstimateWorkStatisticChildFragment_ViewBinding(EstimateWorkStatisticChildFragment target, View source) {
    this.target = target;

    // All three views are required. A layout missing any of these ids makes the lookup throw, with
    // the field named in the message.
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateWorkStatisticChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releasing the views leaves the fragment with no view references once it is unbound.
    target.rcvData = null;
    target.rlProgress = null;
    target.tvNoData = null;
  }
}
