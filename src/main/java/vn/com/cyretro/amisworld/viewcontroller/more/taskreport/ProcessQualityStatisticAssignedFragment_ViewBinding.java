/*
 * Connects ProcessQualityStatisticAssignedFragment to its layout: the constructor finds the
 * refresh layout, the list and the progress panel by id and stores them in the fragment, and
 * unbind nulls them. A lookup fails, naming the field, if an id is missing or has the wrong type.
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

public class ProcessQualityStatisticAssignedFragment_ViewBinding implements Unbinder {
  private ProcessQualityStatisticAssignedFragment target;

  @UiThread
  public ProcessQualityStatisticAssignedFragment_ViewBinding(
      ProcessQualityStatisticAssignedFragment target, View source) {
    this.target = target;

    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessQualityStatisticAssignedFragment target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null and must not be used.
    target.swMain = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
