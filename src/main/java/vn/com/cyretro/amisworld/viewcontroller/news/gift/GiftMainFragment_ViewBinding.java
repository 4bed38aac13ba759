/*
 * Wires GiftMainFragment's views for ButterKnife. The constructor finds the back button, gift
 * pager, hint, message text, clear icon, template list and send button by id in the source view
 * and assigns each to the fragment field of the same name. findRequiredViewAsType is used for all
 * seven, so each id must exist in the layout with the declared type. unbind nulls all seven fields
 * and drops the stored target, so a second call throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class GiftMainFragment_ViewBinding implements Unbinder {
  private GiftMainFragment target;

  @UiThread
  public GiftMainFragment_ViewBinding(GiftMainFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.pagerGift = Utils.findRequiredViewAsType(source, R.id.pagerGift, "field 'pagerGift'", ViewPager.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.rcvTemplate = Utils.findRequiredViewAsType(source, R.id.rcvTemplate, "field 'rcvTemplate'", RecyclerView.class);
    target.tvSend = Utils.findRequiredViewAsType(source, R.id.tvSend, "field 'tvSend'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMainFragment target = this.target;
    // Fires when unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.pagerGift = null;
    target.tvHint = null;
    target.tvMessage = null;
    target.ivClear = null;
    target.rcvTemplate = null;
    target.tvSend = null;
  }
}
