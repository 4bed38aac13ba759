/*
 * Sets ViewImageFragment's photo and progress-bar fields from a given view and clears them on
 * unbind. Binding throws if either view is missing or has the wrong type, and unbind throws if it
 * is called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;

import vn.com.cyretro.amisworld.R;

public class ViewImageFragment_ViewBinding implements Unbinder {
  private ViewImageFragment target;

  @UiThread
  public ViewImageFragment_ViewBinding(ViewImageFragment target, View source) {
    this.target = target;

    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", PhotoView.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewImageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
    target.prLoad = null;
  }
}
