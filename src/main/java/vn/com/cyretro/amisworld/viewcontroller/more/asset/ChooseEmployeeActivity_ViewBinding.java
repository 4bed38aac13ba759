/*
 * Binds ChooseEmployeeActivity's frameTransfarence view and clears it again on unbind. A second
 * unbind throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ChooseEmployeeActivity_ViewBinding implements Unbinder {
  private ChooseEmployeeActivity target;

  @UiThread
  public ChooseEmployeeActivity_ViewBinding(ChooseEmployeeActivity target) {
    // Searches the window's decor view, so the activity's content must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseEmployeeActivity_ViewBinding(ChooseEmployeeActivity target, View source) {
    this.target = target;

    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseEmployeeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
  }
}
