/*
 * Binds each of the fragment's nine view fields to the view with the matching ID in the inflated
 * layout, and sets them back to null on unbind. Each lookup requires the view to exist and have
 * the declared type.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityDashboardFragment_ViewBinding implements Unbinder {
  private PoolOpportunityDashboardFragment target;

  /**
   * Called by ButterKnife.bind with the fragment and its root view. It fills the fields in the
   * order they are declared.
   */
  @UiThread
  public PoolOpportunityDashboardFragment_ViewBinding(PoolOpportunityDashboardFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnTimeType = Utils.findRequiredViewAsType(source, R.id.lnTimeType, "field 'lnTimeType'", LinearLayout.class);
    target.tvTimeType = Utils.findRequiredViewAsType(source, R.id.tvTimeType, "field 'tvTimeType'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.tvListMode = Utils.findRequiredViewAsType(source, R.id.tvListMode, "field 'tvListMode'", ImageView.class);
    target.tvGeneral = Utils.findRequiredViewAsType(source, R.id.tvGeneral, "field 'tvGeneral'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tvDetail, "field 'tvDetail'", TextView.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.vpData, "field 'vpData'", ViewPager.class);
  }

  /**
   * May be called only once. The target reference is cleared before the fields, so a second call
   * fails the check below instead of running again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, code that runs later, such as the delayed pager task, sees null views.
    target.ivBack = null;
    target.lnTimeType = null;
    target.tvTimeType = null;
    target.lnOrganization = null;
    target.tvOrganization = null;
    target.tvListMode = null;
    target.tvGeneral = null;
    target.tvDetail = null;
    target.vpData = null;
  }
}
