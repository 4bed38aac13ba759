/*
 * Binds the eleven views of BusinessChooseRelativerActivity into the activity's fields with
 * ButterKnife's Utils lookups, and clears them again on unbind. The one-argument constructor
 * searches the window's decor view, so the activity's content view must already be set when it
 * runs. Unbind may be called only once, because a second call throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class BusinessChooseRelativerActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private BusinessChooseRelativerActivity target;

  @UiThread
  public BusinessChooseRelativerActivity_ViewBinding(BusinessChooseRelativerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessChooseRelativerActivity_ViewBinding(BusinessChooseRelativerActivity target,
      View source) {
    this.target = target;

    // Each findRequiredViewAsType call looks up the id under source and casts the view to the
    // given class. The quoted field text names the field in the exception raised when the view is
    // missing or is of another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.rvEmployeeChoose = Utils.findRequiredViewAsType(source, R.id.rvEmployeeChoose, "field 'rvEmployeeChoose'", RecyclerView.class);
    target.lnEmployeeChoose = Utils.findRequiredViewAsType(source, R.id.lnEmployeeChoose, "field 'lnEmployeeChoose'", LinearLayout.class);
    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tvEmployee, "field 'tvEmployee'", TextView.class);
    // viewEmployee and viewOrganization are needed only as plain Views, so they use
    // findRequiredView without a cast.
    target.viewEmployee = Utils.findRequiredView(source, R.id.viewEmployee, "field 'viewEmployee'");
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", RelativeLayout.class);
    target.tvOrganization = Utils.findRequiredViewAsType(source, R.id.tvOrganization, "field 'tvOrganization'", TextView.class);
    target.viewOrganization = Utils.findRequiredView(source, R.id.viewOrganization, "field 'viewOrganization'");
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessChooseRelativerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the null check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views once the binding is
    // released.
    target.ivBack = null;
    target.tvDone = null;
    target.rvEmployeeChoose = null;
    target.lnEmployeeChoose = null;
    target.tvEmployee = null;
    target.viewEmployee = null;
    target.lnEmployee = null;
    target.tvOrganization = null;
    target.viewOrganization = null;
    target.lnOrganization = null;
    target.viewPager = null;
  }
}
