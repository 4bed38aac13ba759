/*
 * Attaches a ListDataAdapter.DataViewHolder to the title text, the clickable row layout and the
 * selection image inside one row view, and detaches them later. The constructor looks up each view
 * by id in the source view. unbind clears the holder's three fields, and it can succeed only once
 * for each binding object.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListDataAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private ListDataAdapter.DataViewHolder target;

  @UiThread
  public ListDataAdapter$DataViewHolder_ViewBinding(ListDataAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a row layout without these ids cannot be bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.relEmployeRelaytionShip = Utils.findRequiredViewAsType(source, R.id.relEmployeRelaytionShip, "field 'relEmployeRelaytionShip'", RelativeLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDataAdapter.DataViewHolder target = this.target;
    // A second unbind call is rejected instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.relEmployeRelaytionShip = null;
    target.ivSelected = null;
  }
}
