/*
 * Binds six views of the JobCalendarFragment layout to the fragment's fields, and later clears
 * them. The constructor finds each view by id under the given source view through ButterKnife's
 * Utils, which requires the view to exist and to have the stated type. unbind nulls the same
 * fields. It works only once per binding, because a second call finds target already null and
 * throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class JobCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled. It is set to null by unbind, which marks this binding as
   * cleared.
   */
  private JobCalendarFragment target;

  @UiThread
  public JobCalendarFragment_ViewBinding(JobCalendarFragment target, View source) {
    this.target = target;

    // Each lookup searches only below source, so source must be the inflated root of the
    // fragment's layout.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tvCurrentDate, "field 'tvCurrentDate'", TextView.class);
    target.lnToday = Utils.findRequiredViewAsType(source, R.id.lnToday, "field 'lnToday'", LinearLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JobCalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so a repeated unbind is caught by the check above.
    this.target = null;

    target.ivBack = null;
    target.ivAdd = null;
    target.viewPager = null;
    target.tvCurrentDate = null;
    target.lnToday = null;
    target.rcvData = null;
  }
}
