/*
 * Connects MoreItemActivity's frameTransfarence field to its view and clears it again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class MoreItemActivity_ViewBinding implements Unbinder {
  private MoreItemActivity target;

  @UiThread
  public MoreItemActivity_ViewBinding(MoreItemActivity target) {
    // With no source view given, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreItemActivity_ViewBinding(MoreItemActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if R.id.frameTransfarence is absent or is not a FrameLayout.
    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreItemActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
  }
}
