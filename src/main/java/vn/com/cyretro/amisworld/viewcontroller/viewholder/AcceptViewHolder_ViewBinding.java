/*
 * ButterKnife binding that looks up tvAccept in the row view when constructed and clears it again
 * on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AcceptViewHolder_ViewBinding implements Unbinder {
  private AcceptViewHolder target;

  @UiThread
  public AcceptViewHolder_ViewBinding(AcceptViewHolder target, View source) {
    this.target = target;

    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptViewHolder target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccept = null;
  }
}
