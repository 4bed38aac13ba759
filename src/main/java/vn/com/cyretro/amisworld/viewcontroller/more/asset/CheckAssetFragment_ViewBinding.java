/*
 * Binds a CheckAssetFragment's view fields to the views of an inflated layout, and clears them
 * again through unbind. The constructor sets each field from a required lookup by resource id.
 * unbind nulls the same fields, and it can run only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CheckAssetFragment_ViewBinding implements Unbinder {
  private CheckAssetFragment target;

  /**
   * Must be called on the UI thread. Every id below must be in the source view, or the lookup
   * throws IllegalStateException, and any fields assigned before that point stay set.
   */
  @UiThread
  public CheckAssetFragment_ViewBinding(CheckAssetFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnBranch = Utils.findRequiredViewAsType(source, R.id.lnBranch, "field 'lnBranch'", LinearLayout.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.ivUnCheckAsset = Utils.findRequiredViewAsType(source, R.id.ivUnCheckAsset, "field 'ivUnCheckAsset'", ImageView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.tvCancelSearch = Utils.findRequiredViewAsType(source, R.id.tvCancelSearch, "field 'tvCancelSearch'", TextView.class);
    // swMain and rcvData are the refreshable list container and its list. The layout must declare
    // them as the AndroidX SwipeRefreshLayout and RecyclerView classes imported here, or the casts
    // fail.
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.lnNoData = Utils.findRequiredViewAsType(source, R.id.lnNoData, "field 'lnNoData'", LinearLayout.class);
    target.rlBarCodeCheck = Utils.findRequiredViewAsType(source, R.id.rlBarCodeCheck, "field 'rlBarCodeCheck'", RelativeLayout.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
    // barCodeView is bound only as a plain SurfaceView, so the fragment gets no type beyond
    // SurfaceView from this binding.
    target.barCodeView = Utils.findRequiredViewAsType(source, R.id.barCodeView, "field 'barCodeView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAssetFragment target = this.target;
    // The target being null means unbind has already run, so a repeated call throws instead of
    // returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets each field the constructor assigned, so the fragment stops holding these views. After
    // this, any code that reads them gets null.
    target.ivBack = null;
    target.lnBranch = null;
    target.tvBranch = null;
    target.ivUnCheckAsset = null;
    target.edSearch = null;
    target.tvCancelSearch = null;
    target.swMain = null;
    target.rcvData = null;
    target.rlProgress = null;
    target.lnData = null;
    target.lnNoData = null;
    target.rlBarCodeCheck = null;
    target.tvResult = null;
    target.barCodeView = null;
  }
}
