/*
 * Binds a LocationPlaceViewHolder's tvContent and rlItem fields to the views with those ids inside
 * the given source view, and unbind sets both fields back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class LocationPlaceAdapter$LocationPlaceViewHolder_ViewBinding implements Unbinder {
  private LocationPlaceAdapter.LocationPlaceViewHolder target;

  @UiThread
  public LocationPlaceAdapter$LocationPlaceViewHolder_ViewBinding(
      LocationPlaceAdapter.LocationPlaceViewHolder target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", AppCompatTextView.class);
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rlItem, "field 'rlItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPlaceAdapter.LocationPlaceViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null. Clearing
    // target before the fields means each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.rlItem = null;
  }
}
