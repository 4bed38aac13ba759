/*
 * Binds the parent fragment's eight header, tab and pager views by id from the given root view and
 * releases them in unbind. The two underline views are looked up as plain View, and the rest are
 * checked against their field's class. A missing or wrongly typed view makes the constructor
 * throw.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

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

public class CountingCheckAssetFragment_ViewBinding implements Unbinder {
  private CountingCheckAssetFragment target;

  @UiThread
  public CountingCheckAssetFragment_ViewBinding(CountingCheckAssetFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.lnCounting = Utils.findRequiredViewAsType(source, R.id.lnCounting, "field 'lnCounting'", RelativeLayout.class);
    target.tvCounting = Utils.findRequiredViewAsType(source, R.id.tvCounting, "field 'tvCounting'", TextView.class);
    // viewCounting and viewCheck only receive background colors in the fragment, so no narrower
    // type is required.
    target.viewCounting = Utils.findRequiredView(source, R.id.viewCounting, "field 'viewCounting'");
    target.lnCheck = Utils.findRequiredViewAsType(source, R.id.lnCheck, "field 'lnCheck'", RelativeLayout.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.viewCheck = Utils.findRequiredView(source, R.id.viewCheck, "field 'viewCheck'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingCheckAssetFragment target = this.target;
    // Calling unbind twice throws because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.viewPager = null;
    target.lnCounting = null;
    target.tvCounting = null;
    target.viewCounting = null;
    target.lnCheck = null;
    target.tvCheck = null;
    target.viewCheck = null;
  }
}
