/*
 * Looks up the four views a DashBoardTabFragment uses in the given root view and stores them in
 * its fields, and unbind clears those fields again. ButterKnife's Utils.findRequiredViewAsType
 * throws IllegalStateException when an id is missing or the view has another type; the message
 * names the field from the description string.
 */
package vn.com.cyretro.amisworld.viewcontroller.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DashBoardTabFragment_ViewBinding implements Unbinder {
  private DashBoardTabFragment target;

  @UiThread
  public DashBoardTabFragment_ViewBinding(DashBoardTabFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.swipeMain = Utils.findRequiredViewAsType(source, R.id.swipeMain, "field 'swipeMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.lnNoPermission = Utils.findRequiredViewAsType(source, R.id.lnNoPermission, "field 'lnNoPermission'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashBoardTabFragment target = this.target;
    // Because this.target is cleared first, any second unbind throws here, so each binding is
    // released once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.swipeMain = null;
    target.rcvData = null;
    target.lnNoPermission = null;
  }
}
