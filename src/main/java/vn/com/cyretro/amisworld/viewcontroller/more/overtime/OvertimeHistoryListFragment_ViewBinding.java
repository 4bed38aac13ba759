/*
 * Binds the fragment's five annotated views to their layout ids: the constructor finds each
 * required view in the source view, casts it to the field's type and assigns it to the target
 * fragment. unbind clears those fields and the target reference.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OvertimeHistoryListFragment_ViewBinding implements Unbinder {
  private OvertimeHistoryListFragment target;

  @UiThread
  public OvertimeHistoryListFragment_ViewBinding(OvertimeHistoryListFragment target, View source) {
    this.target = target;

    target.tvHistoryYear = Utils.findRequiredViewAsType(source, R.id.tvHistoryYear, "field 'tvHistoryYear'", TextView.class);
    target.tvHistoryType = Utils.findRequiredViewAsType(source, R.id.tvHistoryType, "field 'tvHistoryType'", TextView.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeHistoryListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is nulled on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHistoryYear = null;
    target.tvHistoryType = null;
    target.swMain = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
