/*
 * Fills the annotated view fields of EmployeeAllowancesViewHolder from a row view and clears them
 * again. The constructor performs every lookup at once, and unbind reverses it exactly once.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.swipe_library.SwipeLayout;

public class EmployeeAllowancesViewHolder_ViewBinding implements Unbinder {
  private EmployeeAllowancesViewHolder target;

  /**
   * Each lookup throws if the id is absent under source or the view has another type, and the
   * quoted field name appears in that error. Views are searched beneath source, so it must be the
   * inflated row.
   */
  @UiThread
  public EmployeeAllowancesViewHolder_ViewBinding(EmployeeAllowancesViewHolder target,
      View source) {
    this.target = target;

    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeLayout.class);
    target.lnDelete = Utils.findRequiredViewAsType(source, R.id.lnDelete, "field 'lnDelete'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeAllowancesViewHolder target = this.target;
    // target is cleared before the fields are nulled, so a second unbind fails fast with
    // IllegalStateException instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the row's views be collected while the holder object is still
    // referenced.
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.lnEmployee = null;
    target.rlContent = null;
    target.ivCheck = null;
    target.swipeLayout = null;
    target.lnDelete = null;
  }
}
