/*
 * Wires the ten view fields of EstimateWorkStatisticFragment to views found by id in the inflated
 * layout, and clears them in unbind. Every lookup is required, so a layout that lacks one of these
 * ids, or holds a view of another type, fails with an IllegalStateException when the binding is
 * built. The fragment's listeners and initData assume all ten are set.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EstimateWorkStatisticFragment_ViewBinding implements Unbinder {
  private EstimateWorkStatisticFragment target;

  @UiThread
  public EstimateWorkStatisticFragment_ViewBinding(EstimateWorkStatisticFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lnCreator = Utils.findRequiredViewAsType(source, R.id.lnCreator, "field 'lnCreator'", RelativeLayout.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tvCreator, "field 'tvCreator'", TextView.class);
    // viewCreator and viewAssigned are declared as plain View, so they are fetched without a type
    // cast; processDisplayIndicator only sets their background color.
    target.viewCreator = Utils.findRequiredView(source, R.id.viewCreator, "field 'viewCreator'");
    target.lnAssigned = Utils.findRequiredViewAsType(source, R.id.lnAssigned, "field 'lnAssigned'", RelativeLayout.class);
    target.tvAssigned = Utils.findRequiredViewAsType(source, R.id.tvAssigned, "field 'tvAssigned'", TextView.class);
    target.viewAssigned = Utils.findRequiredView(source, R.id.viewAssigned, "field 'viewAssigned'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateWorkStatisticFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind throw here instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivFilter = null;
    target.viewPager = null;
    target.lnCreator = null;
    target.tvCreator = null;
    target.viewCreator = null;
    target.lnAssigned = null;
    target.tvAssigned = null;
    target.viewAssigned = null;
  }
}
