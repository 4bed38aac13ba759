/*
 * Butter Knife binding that finds the activity's frameTransfarence view and assigns it to the
 * field; unbind nulls both that field and the stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OvertimeActivity_ViewBinding implements Unbinder {
  private OvertimeActivity target;

  @UiThread
  public OvertimeActivity_ViewBinding(OvertimeActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OvertimeActivity_ViewBinding(OvertimeActivity target, View source) {
    this.target = target;

    target.frameTransfarence = Utils.findRequiredViewAsType(source, R.id.frameTransfarence, "field 'frameTransfarence'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OvertimeActivity target = this.target;
    // A second unbind throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameTransfarence = null;
  }
}
