/*
 * Binds EstimateWorkStatisticTemplateFragment's view fields from a root view and later releases
 * them. The constructor looks up each id under source and assigns it to the matching field on
 * target. unbind sets those same fields to null, so the two must list the same fields, and unbind
 * may run only once per binding.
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

public class EstimateWorkStatisticTemplateFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null.
   */
  private EstimateWorkStatisticTemplateFragment target;

  @UiThread
  public EstimateWorkStatisticTemplateFragment_ViewBinding(
      EstimateWorkStatisticTemplateFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent under source or the view cannot be
    // cast; the quoted field name goes into that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lnCreator = Utils.findRequiredViewAsType(source, R.id.lnCreator, "field 'lnCreator'", RelativeLayout.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tvCreator, "field 'tvCreator'", TextView.class);
    // The underline views are typed as plain View, so they are looked up without a cast.
    target.viewCreator = Utils.findRequiredView(source, R.id.viewCreator, "field 'viewCreator'");
    target.lnAssigned = Utils.findRequiredViewAsType(source, R.id.lnAssigned, "field 'lnAssigned'", RelativeLayout.class);
    target.tvAssigned = Utils.findRequiredViewAsType(source, R.id.tvAssigned, "field 'tvAssigned'", TextView.class);
    target.viewAssigned = Utils.findRequiredView(source, R.id.viewAssigned, "field 'viewAssigned'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EstimateWorkStatisticTemplateFragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call hits the check above.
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
