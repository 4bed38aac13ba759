/*
 * Binds the activity's frameTransfarence overlay and clears it on unbind(). The one-argument
 * constructor searches the activity window's decor view, so the layout must already be set.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingAssetListActivity_ViewBinding implements Unbinder {
  private CountingAssetListActivity target;

  @UiThread
  public CountingAssetListActivity_ViewBinding(CountingAssetListActivity target) {
    // The decor view is the root of the whole window, so any view set through setContentView is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountingAssetListActivity_ViewBinding(CountingAssetListActivity target, View source) {
    this.target = target;

    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingAssetListActivity target = this.target;
    // After the first unbind() the target is null, so repeating the call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
  }
}
