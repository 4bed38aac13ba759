/*
 * Binds the fragment's annotated fields for ButterKnife: the constructor looks up each view by ID
 * in the source view and assigns it to the matching field, and unbind sets every field back to
 * null. Note that rvAbsent is bound from R.id.rvDetail. A view that is missing or of the wrong
 * type makes binding fail at the first lookup.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ApproveFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  private ApproveFragment target;

  @UiThread
  public ApproveFragment_ViewBinding(ApproveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing or the view has another type, and the
    // message names the field.
    target.swpAbsent = Utils.findRequiredViewAsType(source, R.id.swpAbsent, "field 'swpAbsent'", SwipeRefreshLayout.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
    target.rvAbsent = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvAbsent'", RecyclerView.class);
    target.lnAction = Utils.findRequiredViewAsType(source, R.id.lnAction, "field 'lnAction'", LinearLayout.class);
    target.lnDecline = Utils.findRequiredViewAsType(source, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.frApproveDisable = Utils.findRequiredViewAsType(source, R.id.frApproveDisable, "field 'frApproveDisable'", FrameLayout.class);
    target.frDeclineDisable = Utils.findRequiredViewAsType(source, R.id.frDeclineDisable, "field 'frDeclineDisable'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveFragment target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swpAbsent = null;
    target.prLoad = null;
    target.rvAbsent = null;
    target.lnAction = null;
    target.lnDecline = null;
    target.lnApprove = null;
    target.frApproveDisable = null;
    target.frDeclineDisable = null;
  }
}
