/*
 * Connects ChooseEmployeeActivity's frameTransfarence field to the FrameLayout with that id. The
 * view is looked up in the activity's decor view unless another source view is passed. unbind
 * clears both that field and the stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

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
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
  }
}
