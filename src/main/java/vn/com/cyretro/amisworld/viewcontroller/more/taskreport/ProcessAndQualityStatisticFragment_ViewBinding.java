/*
 * Sets the nine view fields of ProcessAndQualityStatisticFragment from views looked up by layout
 * id in a source view, and clears them again in unbind. The constructor does all lookups at once.
 * unbind works only once, because it nulls target before clearing the fields.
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

public class ProcessAndQualityStatisticFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null so a second call can be detected.
   */
  private ProcessAndQualityStatisticFragment target;

  /**
   * Each required lookup throws if the id is absent from source. The typed lookups also check the
   * class. viewCreator and viewAssigned are plain Views, so they use the untyped lookup.
   */
  @UiThread
  public ProcessAndQualityStatisticFragment_ViewBinding(
      ProcessAndQualityStatisticFragment target, View source) {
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
    ProcessAndQualityStatisticFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing anything.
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
