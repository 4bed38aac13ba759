/*
 * Assigns the notification screen's list and empty-state views from a root view, and clears them
 * on unbind, which throws if called twice. The one-argument constructor uses target's window decor
 * view as the root, so both ids may sit anywhere in that window.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MISANotificationFragment_ViewBinding implements Unbinder {
  private MISANotificationFragment target;

  @UiThread
  public MISANotificationFragment_ViewBinding(MISANotificationFragment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MISANotificationFragment_ViewBinding(MISANotificationFragment target, View source) {
    this.target = target;

    target.rvNotice = Utils.findRequiredViewAsType(source, R.id.rvNotice, "field 'rvNotice'", RecyclerView.class);
    target.lnNoNotice = Utils.findRequiredViewAsType(source, R.id.lnNoNotice, "field 'lnNoNotice'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MISANotificationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above.
    this.target = null;

    target.rvNotice = null;
    target.lnNoNotice = null;
  }
}
