/*
 * Attaches the holder's tvLikeNumber from the row view and detaches it on unbind; a second unbind
 * throws because the first one clears the target reference.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class LikeNumberViewHolder_ViewBinding implements Unbinder {
  private LikeNumberViewHolder target;

  @UiThread
  public LikeNumberViewHolder_ViewBinding(LikeNumberViewHolder target, View source) {
    this.target = target;

    // A required lookup: a missing or wrongly typed tvLikeNumber view fails here instead of later
    // at setText.
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tvLikeNumber, "field 'tvLikeNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeNumberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLikeNumber = null;
  }
}
