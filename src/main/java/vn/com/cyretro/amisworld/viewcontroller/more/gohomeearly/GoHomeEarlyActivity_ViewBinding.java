/*
 * Looks up the activity's overlay frame by id and stores it in frameTransfarence, then clears that
 * field on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class GoHomeEarlyActivity_ViewBinding implements Unbinder {
  private GoHomeEarlyActivity target;

  @UiThread
  public GoHomeEarlyActivity_ViewBinding(GoHomeEarlyActivity target) {
    // Uses the window's decor view as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoHomeEarlyActivity_ViewBinding(GoHomeEarlyActivity target, View source) {
    this.target = target;

    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoHomeEarlyActivity target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
  }
}
