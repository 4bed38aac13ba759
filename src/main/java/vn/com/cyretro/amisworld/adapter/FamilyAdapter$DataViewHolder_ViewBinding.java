/*
 * Wires a family row's swipe container, its delete area and its item view into the holder by id,
 * throwing if any is missing or has the wrong type. unbind clears these fields and may run only
 * once.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTextView;

public class FamilyAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private FamilyAdapter.DataViewHolder target;

  @UiThread
  public FamilyAdapter$DataViewHolder_ViewBinding(FamilyAdapter.DataViewHolder target, View source) {
    this.target = target;

    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
    // The field bottomWrapper takes the view with id lnDelete, which the family list uses as its
    // delete button.
    target.bottomWrapper = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'bottomWrapper'", LinearLayout.class);
    target.ctvItem = Utils.findRequiredViewAsType(source, R.id.ctvItem, "field 'ctvItem'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyAdapter.DataViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.bottomWrapper = null;
    target.ctvItem = null;
  }
}
