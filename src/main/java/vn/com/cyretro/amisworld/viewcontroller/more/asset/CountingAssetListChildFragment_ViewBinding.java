/*
 * Looks up each of the fragment's seven views by ID in the given root view, checks its type and
 * stores it in the matching fragment field; unbind releases the fragment and sets those fields
 * back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingAssetListChildFragment_ViewBinding implements Unbinder {
  private CountingAssetListChildFragment target;

  @UiThread
  public CountingAssetListChildFragment_ViewBinding(CountingAssetListChildFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the ID is missing or the
    // view has a different type.
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.lnNoData = Utils.findRequiredViewAsType(source, R.id.lnNoData, "field 'lnNoData'", LinearLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingAssetListChildFragment target = this.target;
    // The first call clears target, so a second unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edSearch = null;
    target.ivClose = null;
    target.swMain = null;
    target.lnData = null;
    target.lnNoData = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
