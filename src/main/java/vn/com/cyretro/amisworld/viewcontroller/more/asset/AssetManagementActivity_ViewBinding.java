/*
 * Finds the back button, the barcode preview surface and the result text of an
 * AssetManagementActivity by id and stores them in its fields; unbind nulls them and can be called
 * only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AssetManagementActivity_ViewBinding implements Unbinder {
  private AssetManagementActivity target;

  @UiThread
  public AssetManagementActivity_ViewBinding(AssetManagementActivity target) {
    // Without an explicit root, the window's decor view is used, so lookups search the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetManagementActivity_ViewBinding(AssetManagementActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.barCodeView = Utils.findRequiredViewAsType(source, R.id.barCodeView, "field 'barCodeView'", SurfaceView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tvResult, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetManagementActivity target = this.target;
    // The target is nulled next, so a second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.barCodeView = null;
    target.tvResult = null;
  }
}
