/*
 * Binds seven views of EmotionFragment: each one is found by id under the given root view,
 * type-checked and assigned to the fragment's field. unbind nulls those fields and the stored
 * target.
 */
package vn.com.cyretro.amisworld.viewcontroller.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EmotionFragment_ViewBinding implements Unbinder {
  private EmotionFragment target;

  @UiThread
  public EmotionFragment_ViewBinding(EmotionFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when an id is missing
    // or the view has a different type, so the layout must contain all seven.
    target.rvEmotion = Utils.findRequiredViewAsType(source, R.id.rvEmotion, "field 'rvEmotion'", RecyclerView.class);
    target.relDetailEmotion = Utils.findRequiredViewAsType(source, R.id.relDetailEmotion, "field 'relDetailEmotion'", RelativeLayout.class);
    target.ivEmotionCategory = Utils.findRequiredViewAsType(source, R.id.ivEmotionCategory, "field 'ivEmotionCategory'", ImageView.class);
    target.tvTitleEmotion = Utils.findRequiredViewAsType(source, R.id.tvTitleEmotion, "field 'tvTitleEmotion'", TextView.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tvDownload, "field 'tvDownload'", TextView.class);
    target.tvNumberEmotion = Utils.findRequiredViewAsType(source, R.id.tvNumberEmotion, "field 'tvNumberEmotion'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvEmotion = null;
    target.relDetailEmotion = null;
    target.ivEmotionCategory = null;
    target.tvTitleEmotion = null;
    target.tvDownload = null;
    target.tvNumberEmotion = null;
    target.progressBar = null;
  }
}
