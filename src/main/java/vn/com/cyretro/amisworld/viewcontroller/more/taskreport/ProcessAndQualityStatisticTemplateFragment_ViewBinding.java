/*
 * Fills the nine view fields of ProcessAndQualityStatisticTemplateFragment by looking each id up
 * in a source view, and sets them back to null in unbind. The lookups happen together in the
 * constructor. Clearing target first lets a repeated unbind be detected.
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

public class ProcessAndQualityStatisticTemplateFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it becomes null after the first unbind.
   */
  private ProcessAndQualityStatisticTemplateFragment target;

  /**
   * Every lookup is required and throws when the id is missing. The typed ones also verify the
   * view class, while viewCreator and viewAssigned need only View.
   */
  @UiThread
  public ProcessAndQualityStatisticTemplateFragment_ViewBinding(
      ProcessAndQualityStatisticTemplateFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lnCreator = Utils.findRequiredViewAsType(source, R.id.lnCreator, "field 'lnCreator'", RelativeLayout.class);
    target.tvCreator = Utils.findRequiredViewAsType(source, R.id.tvCreator, "field 'tvCreator'", TextView.class);
    target.viewCreator = Utils.findRequiredView(source, R.id.viewCreator, "field 'viewCreator'");
    target.lnAssigned = Utils.findRequiredViewAsType(source, R.id.lnAssigned, "field 'lnAssigned'", RelativeLayout.class);
    target.tvAssigned = Utils.findRequiredViewAsType(source, R.id.tvAssigned, "field 'tvAssigned'", TextView.class);
    target.viewAssigned = Utils.findRequiredView(source, R.id.viewAssigned, "field 'viewAssigned'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessAndQualityStatisticTemplateFragment target = this.target;
    // Calling unbind twice throws IllegalStateException here, because target was nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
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
