/*
 * Binds ProcessAndQualityFragment's view fields from a root view and releases them again. The
 * constructor assigns each field from the view with the matching id under source, and unbind sets
 * the same fields to null. Adding a bound field therefore means updating both methods.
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

public class ProcessAndQualityFragment_ViewBinding implements Unbinder {
  private ProcessAndQualityFragment target;

  @UiThread
  public ProcessAndQualityFragment_ViewBinding(ProcessAndQualityFragment target, View source) {
    this.target = target;

    // Throws if the id is missing under source or the view is not of the given class; the quoted
    // field name appears in that error.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvTimeRange = Utils.findRequiredViewAsType(source, R.id.tvTimeRange, "field 'tvTimeRange'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The three indicator dots are plain View fields, so they are looked up without a cast.
    target.indicator1 = Utils.findRequiredView(source, R.id.indicator1, "field 'indicator1'");
    target.indicator2 = Utils.findRequiredView(source, R.id.indicator2, "field 'indicator2'");
    target.indicator3 = Utils.findRequiredView(source, R.id.indicator3, "field 'indicator3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProcessAndQualityFragment target = this.target;
    // unbind works only once: a second call throws, because target is cleared before the fields.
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
