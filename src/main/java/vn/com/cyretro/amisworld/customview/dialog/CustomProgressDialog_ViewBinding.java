/*
 * Binds the title, progress container and progress bar of a CustomProgressDialog into its fields.
 * The one-argument constructor searches the window's decor view, so it finds them only after
 * content is set. That is why CustomProgressDialog binds after show and setContentView. unbind
 * nulls the three fields and rejects a second call.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CustomProgressDialog_ViewBinding implements Unbinder {
  private CustomProgressDialog target;

  @UiThread
  public CustomProgressDialog_ViewBinding(CustomProgressDialog target) {
    // getWindow() builds the window's decor view if needed; the required lookups then fail unless
    // the layout holding these ids was set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomProgressDialog_ViewBinding(CustomProgressDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.relProgressBar = Utils.findRequiredViewAsType(source, R.id.relProgressBar, "field 'relProgressBar'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomProgressDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.relProgressBar = null;
    target.progressBar = null;
  }
}
