/*
 * Looks up the RecyclerView with id rcvData in the given root view, stores it in the child
 * fragment's rcvData field, and clears that field again when unbind is called.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingCheckAssetChildFragment_ViewBinding implements Unbinder {
  private CountingCheckAssetChildFragment target;

  @UiThread
  public CountingCheckAssetChildFragment_ViewBinding(CountingCheckAssetChildFragment target,
      View source) {
    this.target = target;

    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingCheckAssetChildFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvData = null;
  }
}
