/*
 * Binds the twelve view fields of a BusinessActivity to views found by id under a root view, and
 * clears them again in unbind. The constructor must run after the activity's content view is set,
 * since every lookup is required. Binding and unbinding share only the target reference, which
 * unbind sets to null so each instance can be unbound once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.amisworld.R;

public class BusinessActivity_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the bindings as cleared.
   */
  private BusinessActivity target;

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target) {
    // Searches from the window's decor view, so any view in the activity's layout is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessActivity_ViewBinding(BusinessActivity target, View source) {
    this.target = target;

    // Each lookup is required and cast to the given type; the quoted text names the field in the
    // error ButterKnife raises when the id is absent.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.footerAd = Utils.findRequiredViewAsType(source, R.id.footerAd, "field 'footerAd'", LinearLayout.class);
    target.ivApprove = Utils.findRequiredViewAsType(source, R.id.ivApprove, "field 'ivApprove'", LinearLayout.class);
    target.lnSelect = Utils.findRequiredViewAsType(source, R.id.lnSelect, "field 'lnSelect'", LinearLayout.class);
    target.ivDecline = Utils.findRequiredViewAsType(source, R.id.ivDecline, "field 'ivDecline'", LinearLayout.class);
    target.ivAddBusiness = Utils.findRequiredViewAsType(source, R.id.ivAddBusiness, "field 'ivAddBusiness'", ImageView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.ivMultiChoose = Utils.findRequiredViewAsType(source, R.id.ivMultiChoose, "field 'ivMultiChoose'", ImageView.class);
    target.ivSelectAll = Utils.findRequiredViewAsType(source, R.id.ivSelectAll, "field 'ivSelectAll'", ImageView.class);
    target.tvTitleBusiness = Utils.findRequiredViewAsType(source, R.id.tvTitleBusiness, "field 'tvTitleBusiness'", TextView.class);
    target.vpPagerBusiness = Utils.findRequiredViewAsType(source, R.id.vpPagerBusiness, "field 'vpPagerBusiness'", ViewPager.class);
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared through the local copy.
    this.target = null;

    // Nulling every bound field lets the views be released while the activity object lives on.
    target.ivBack = null;
    target.footerAd = null;
    target.ivApprove = null;
    target.lnSelect = null;
    target.ivDecline = null;
    target.ivAddBusiness = null;
    target.tabs = null;
    target.ivMultiChoose = null;
    target.ivSelectAll = null;
    target.tvTitleBusiness = null;
    target.vpPagerBusiness = null;
    target.frameTransfarence = null;
  }
}
