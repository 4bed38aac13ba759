/*
 * Binds the fragment's rcvData field to the R.id.rcvData view of the inflated layout, and clears
 * it again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityDashboardOrganizationFragment_ViewBinding implements Unbinder {
  private PoolOpportunityDashboardOrganizationFragment target;

  @UiThread
  public PoolOpportunityDashboardOrganizationFragment_ViewBinding(
      PoolOpportunityDashboardOrganizationFragment target, View source) {
    this.target = target;

    // Throws if the layout has no RecyclerView with that ID.
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityDashboardOrganizationFragment target = this.target;
    // A second unbind fails, because target is cleared next.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvData = null;
  }
}
