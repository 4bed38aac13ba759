/*
 * Assigns the six row and tick fields of DropDownPopupWindow from a view tree, and nulls them all
 * on unbind. The constructor must receive a source view containing every id, and unbind may be
 * called once.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DropDownPopupWindow_ViewBinding implements Unbinder {
  private DropDownPopupWindow target;

  @UiThread
  public DropDownPopupWindow_ViewBinding(DropDownPopupWindow target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws with the quoted field
    // description in its message. Later lookups are then never reached.
    target.lnToDay = Utils.findRequiredViewAsType(source, R.id.lnToDay, "field 'lnToDay'", LinearLayout.class);
    target.lnThisWeek = Utils.findRequiredViewAsType(source, R.id.lnThisWeek, "field 'lnThisWeek'", LinearLayout.class);
    target.lnThisMonth = Utils.findRequiredViewAsType(source, R.id.lnThisMonth, "field 'lnThisMonth'", LinearLayout.class);
    target.ivToday = Utils.findRequiredViewAsType(source, R.id.ivToday, "field 'ivToday'", ImageView.class);
    target.ivThisWeek = Utils.findRequiredViewAsType(source, R.id.ivThisWeek, "field 'ivThisWeek'", ImageView.class);
    target.ivThisMonth = Utils.findRequiredViewAsType(source, R.id.ivThisMonth, "field 'ivThisMonth'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DropDownPopupWindow target = this.target;
    // Unbinding twice throws IllegalStateException because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six fields are reset to null, so touching any of them on the popup after unbind throws
    // NullPointerException.
    target.lnToDay = null;
    target.lnThisWeek = null;
    target.lnThisMonth = null;
    target.ivToday = null;
    target.ivThisWeek = null;
    target.ivThisMonth = null;
  }
}
