/*
 * Fills and clears the @BindView fields of a CustomImageView. The constructor finds the image, the
 * progress bar and the inner frame by id under the given root and stores them in the view's
 * fields, failing if one is missing or of the wrong type. unbind nulls those fields and may be
 * called only once.
 */
package vn.com.cyretro.amisworld.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CustomImageView_ViewBinding implements Unbinder {
  private CustomImageView target;

  @UiThread
  public CustomImageView_ViewBinding(CustomImageView target) {
    // The view itself is the search root, which matches the layout inflated into it.
    this(target, target);
  }

  @UiThread
  public CustomImageView_ViewBinding(CustomImageView target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.ivCustomImageView, "field 'imageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.lnImageView = Utils.findRequiredViewAsType(source, R.id.lnImageView, "field 'lnImageView'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomImageView target = this.target;
    // A second call throws, because the first already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.progressBar = null;
    target.lnImageView = null;
  }
}
