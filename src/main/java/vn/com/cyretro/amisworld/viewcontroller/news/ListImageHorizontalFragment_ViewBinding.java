/*
 * Fills the back button and pager fields of ListImageHorizontalFragment from the given root view.
 * unbind nulls them so the fragment drops its view references.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListImageHorizontalFragment_ViewBinding implements Unbinder {
  private ListImageHorizontalFragment target;

  @UiThread
  public ListImageHorizontalFragment_ViewBinding(ListImageHorizontalFragment target,
      View source) {
    this.target = target;

    // Both lookups require their ids. A missing view or a view of the wrong type throws, with the
    // field name in the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.vpData = Utils.findRequiredViewAsType(source, R.id.vpData, "field 'vpData'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListImageHorizontalFragment target = this.target;
    // A second unbind on the same binding throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vpData = null;
  }
}
