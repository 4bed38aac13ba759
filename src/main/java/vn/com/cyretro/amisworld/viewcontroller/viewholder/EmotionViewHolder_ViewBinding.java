/*
 * Binds ivEmotion of an EmotionViewHolder from its row view and clears it in unbind. The lookup
 * fails if the id is missing or is not an ImageView, and unbind can run only once, since a second
 * call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class EmotionViewHolder_ViewBinding implements Unbinder {
  private EmotionViewHolder target;

  @UiThread
  public EmotionViewHolder_ViewBinding(EmotionViewHolder target, View source) {
    this.target = target;

    target.ivEmotion = Utils.findRequiredViewAsType(source, R.id.ivEmotion, "field 'ivEmotion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmotionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmotion = null;
  }
}
