/*
 * Fills the fragment's three view fields by looking up their IDs in the inflated view, and clears
 * them again on unbind. Once unbind has run, target is null, so a second unbind throws
 * IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MyOvertimeListFragment_ViewBinding implements Unbinder {
  private MyOvertimeListFragment target;

  @UiThread
  public MyOvertimeListFragment_ViewBinding(MyOvertimeListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the ID is missing from the layout or the view has a
    // different type.
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOvertimeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so any later unbind call fails at the guard above.
    this.target = null;

    target.swMain = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
