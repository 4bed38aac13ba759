/*
 * Binds the seven views of CheckAssetListChildFragment from a root view by id and clears them
 * again on unbind. Butter Knife's findRequiredViewAsType throws if an id is missing or the view
 * has the wrong type, so the layout must contain all seven.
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

public class CheckAssetListChildFragment_ViewBinding implements Unbinder {
  private CheckAssetListChildFragment target;

  /**
   * Must run on the UI thread, after the fragment's layout is inflated into source.
   */
  @UiThread
  public CheckAssetListChildFragment_ViewBinding(CheckAssetListChildFragment target, View source) {
    this.target = target;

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
    CheckAssetListChildFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields drops its references to the view tree; after this the fragment
    // must not touch these views.
    target.edSearch = null;
    target.ivClose = null;
    target.swMain = null;
    target.lnData = null;
    target.lnNoData = null;
    target.rcvData = null;
    target.rlProgress = null;
  }
}
