/*
 * Fills AbsentManagementFragment's package-visible view fields from a root view in one constructor
 * call. Unbind nulls every field the constructor set, so the fragment keeps no views once this
 * binding is cleared.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.amisworld.R;

/**
 * Binds the nine header and pager views of AbsentManagementFragment. Each lookup throws if the
 * view is missing.
 */
public class AbsentManagementFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; clearing it there is what makes a second unbind fail.
   */
  private AbsentManagementFragment target;

  @UiThread
  public AbsentManagementFragment_ViewBinding(AbsentManagementFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivAddApprove = Utils.findRequiredViewAsType(source, R.id.ivAddApprove, "field 'ivAddApprove'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
    target.ivDecline = Utils.findRequiredViewAsType(source, R.id.ivDecline, "field 'ivDecline'", ImageView.class);
    target.tvAddApproveWord = Utils.findRequiredViewAsType(source, R.id.tvAddApproveWord, "field 'tvAddApproveWord'", TextView.class);
    target.tvBackWord = Utils.findRequiredViewAsType(source, R.id.tvBackWord, "field 'tvBackWord'", TextView.class);
    // The field name and the id differ: tvNumberLeaveForm is filled from the tvTitle view, so
    // renaming either side means checking the other.
    target.tvNumberLeaveForm = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvNumberLeaveForm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsentManagementFragment target = this.target;
    // Throws instead of returning quietly, so a double unbind shows up at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the nine fields the constructor set, in the same order.
    target.ivBack = null;
    target.ivAddApprove = null;
    target.tabs = null;
    target.vpPager = null;
    target.ivSelectAll = null;
    target.ivDecline = null;
    target.tvAddApproveWord = null;
    target.tvBackWord = null;
    target.tvNumberLeaveForm = null;
  }
}
