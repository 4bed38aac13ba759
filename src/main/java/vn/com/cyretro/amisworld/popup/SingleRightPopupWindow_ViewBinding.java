/*
 * Binds tvValue into a SingleRightPopupWindow and releases it on unbind.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Assigns the bound view fields of SingleRightPopupWindow (tvValue) from the given view.
 */
public class SingleRightPopupWindow_ViewBinding implements Unbinder {
  private SingleRightPopupWindow target;

  @UiThread
  public SingleRightPopupWindow_ViewBinding(SingleRightPopupWindow target, View source) {
    this.target = target;

    // The required lookup fails at once if the layout has no tvValue TextView, so the popup never
    // runs with a null field.
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SingleRightPopupWindow target = this.target;
    // Once target is null, any later unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field drops the popup's hold on the view.
    target.tvValue = null;
  }
}
