/*
 * Binds SingleViewHolder's tvFilterYear field to the TextView with that id in source, and nulls it
 * again on unbind. A second unbind throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SingleViewHolder_ViewBinding implements Unbinder {
  private SingleViewHolder target;

  @UiThread
  public SingleViewHolder_ViewBinding(SingleViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a TextView.
    target.tvFilterYear = Utils.findRequiredViewAsType(source, R.id.tvFilterYear, "field 'tvFilterYear'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFilterYear = null;
  }
}
