/*
 * Binds PoolOpportunityDashboardChildFragment's two views: the constructor finds each required
 * view by id and writes it into the fragment's field, and unbind clears those fields.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityDashboardChildFragment_ViewBinding implements Unbinder {
  private PoolOpportunityDashboardChildFragment target;

  @UiThread
  public PoolOpportunityDashboardChildFragment_ViewBinding(
      PoolOpportunityDashboardChildFragment target, View source) {
    this.target = target;

    // The field-name text is used in the error that is thrown when the id is missing from the view
    // or has the wrong type.
    target.swipeMain = Utils.findRequiredViewAsType(source, R.id.swipeMain, "field 'swipeMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityDashboardChildFragment target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeMain = null;
    target.rcvData = null;
  }
}
