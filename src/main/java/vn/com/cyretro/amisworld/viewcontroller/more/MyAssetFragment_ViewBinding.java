/*
 * Assigns MyAssetFragment's four view fields from its inflated view: back icon, swipe layout, list
 * and load-more bar. unbind clears them again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MyAssetFragment_ViewBinding implements Unbinder {
  private MyAssetFragment target;

  @UiThread
  public MyAssetFragment_ViewBinding(MyAssetFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, before initView configures the list.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    // rlProgress must exist, because MyAssetFragment reads its visibility to decide whether a page
    // is still loading.
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAssetFragment target = this.target;
    // Calling unbind twice throws, since the first call drops target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.swMain = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
