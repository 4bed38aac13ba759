/*
 * Attaches the fragment's view fields to views found in its inflated layout, and detaches them
 * again later. The constructor looks up each id in the source view and assigns the result to the
 * matching field of the target; unbind nulls the same fields and works only once per instance.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ProcessAndQualityTemplateFragment_ViewBinding implements Unbinder {
  private ProcessAndQualityTemplateFragment target;

  @UiThread
  public ProcessAndQualityTemplateFragment_ViewBinding(ProcessAndQualityTemplateFragment target,
      View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id, and the quoted field name appears in
    // that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvTimeRange = Utils.findRequiredViewAsType(source, R.id.tvTimeRange, "field 'tvTimeRange'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.indicator1 = Utils.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.indicator2, "field 'indicator2'");
    target.indicator3 = Utils.findRequiredView(source, R.id.indicator3, "field 'indicator3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessAndQualityTemplateFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFilter = null;
    target.tvTimeRange = null;
    target.viewPager = null;
    target.indicator1 = null;
    target.indicator2 = null;
    target.indicator3 = null;
  }
}
