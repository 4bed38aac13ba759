/*
 * Looks up the three views of a PickListAdapter.DataViewHolder in its row view, assigns them to
 * the holder's fields, and clears them again on unbind.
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

public class PickListAdapter$DataViewHolder_ViewBinding implements Unbinder {
  private PickListAdapter.DataViewHolder target;

  /**
   * Each lookup is required, so a missing id or wrong view type fails at construction with the
   * field named in the message.
   */
  @UiThread
  public PickListAdapter$DataViewHolder_ViewBinding(PickListAdapter.DataViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.relEmployeRelaytionShip = Utils.findRequiredViewAsType(source, R.id.relEmployeRelaytionShip, "field 'relEmployeRelaytionShip'", RelativeLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, R.id.ivSelected, "field 'ivSelected'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PickListAdapter.DataViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.relEmployeRelaytionShip = null;
    target.ivSelected = null;
  }
}
