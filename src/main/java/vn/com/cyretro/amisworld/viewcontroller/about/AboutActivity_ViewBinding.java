/*
 * Binds AboutActivity's view fields by looking up each layout id under a root view and casting the
 * view to the field's type, and clears those fields again on unbind. The one-argument constructor
 * uses the activity window's decor view as that root.
 */
package vn.com.cyretro.amisworld.viewcontroller.about;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is absent from the root or the view has another
    // type, so the layout must contain every one of these ids.
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tvHelp, "field 'tvHelp'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvWebAdress = Utils.findRequiredViewAsType(source, R.id.tvWebAdress, "field 'tvWebAdress'", TextView.class);
    target.lnAddress = Utils.findRequiredViewAsType(source, R.id.lnWeb, "field 'lnAddress'", LinearLayout.class);
    target.lnHelp = Utils.findRequiredViewAsType(source, R.id.lnHelp, "field 'lnHelp'", LinearLayout.class);
    target.tvCopyright = Utils.findRequiredViewAsType(source, R.id.tvCopyright, "field 'tvCopyright'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHelp = null;
    target.tvVersion = null;
    target.tvWebAdress = null;
    target.lnAddress = null;
    target.lnHelp = null;
    target.tvCopyright = null;
  }
}
