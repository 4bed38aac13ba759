/*
 * Connects the fragment's six view fields to their views in the inflated layout by ID, and clears
 * them again on unbind. The constructor resolves swMain, rcvData, rlProgress, lnAction, lnDecline
 * and lnApprove with findRequiredViewAsType, which also checks each view's type. unbind nulls the
 * same fields and the stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AcceptOvertimeListFragment_ViewBinding implements Unbinder {
  private AcceptOvertimeListFragment target;

  /**
   * The fields set here are the ones initView and the listeners read, so binding must happen
   * before they run.
   */
  @UiThread
  public AcceptOvertimeListFragment_ViewBinding(AcceptOvertimeListFragment acceptOvertimeListFragment, View view) {
    this.target = acceptOvertimeListFragment;
    acceptOvertimeListFragment.swMain = Utils.findRequiredViewAsType(view, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    acceptOvertimeListFragment.rcvData = Utils.findRequiredViewAsType(view, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    acceptOvertimeListFragment.rlProgress = Utils.findRequiredViewAsType(view, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    acceptOvertimeListFragment.lnAction = Utils.findRequiredViewAsType(view, R.id.lnAction, "field 'lnAction'", LinearLayout.class);
    acceptOvertimeListFragment.lnDecline = Utils.findRequiredViewAsType(view, R.id.lnDecline, "field 'lnDecline'", LinearLayout.class);
    acceptOvertimeListFragment.lnApprove = Utils.findRequiredViewAsType(view, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
  }

  @CallSuper
  public void unbind() {
    AcceptOvertimeListFragment acceptOvertimeListFragment = this.target;
    // The target reference is the only record of whether bindings are live; it is cleared first,
    // so a second unbind call falls through to the IllegalStateException.
    if (acceptOvertimeListFragment != null) {
      this.target = null;
      acceptOvertimeListFragment.swMain = null;
      acceptOvertimeListFragment.rcvData = null;
      acceptOvertimeListFragment.rlProgress = null;
      acceptOvertimeListFragment.lnAction = null;
      acceptOvertimeListFragment.lnDecline = null;
      acceptOvertimeListFragment.lnApprove = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
