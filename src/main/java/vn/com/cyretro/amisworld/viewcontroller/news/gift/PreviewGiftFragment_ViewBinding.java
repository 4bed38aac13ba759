/*
 * Connects PreviewGiftFragment's pagerGift field to the ViewPager with id pagerGift in a given
 * layout, and clears that field again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PreviewGiftFragment_ViewBinding implements Unbinder {
  private PreviewGiftFragment target;

  @UiThread
  public PreviewGiftFragment_ViewBinding(PreviewGiftFragment target, View source) {
    this.target = target;

    target.pagerGift = Utils.findRequiredViewAsType(source, R.id.pagerGift, "field 'pagerGift'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewGiftFragment target = this.target;
    // Bindings can be cleared once; a second unbind throws because target was set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerGift = null;
  }
}
