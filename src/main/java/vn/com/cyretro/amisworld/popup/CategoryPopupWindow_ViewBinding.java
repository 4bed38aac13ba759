/*
 * Assigns CategoryPopupWindow's rcvData field from a view tree and clears it again on unbind, in
 * the ButterKnife generated-binding style.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CategoryPopupWindow_ViewBinding implements Unbinder {
  private CategoryPopupWindow target;

  @UiThread
  public CategoryPopupWindow_ViewBinding(CategoryPopupWindow target, View source) {
    this.target = target;

    // Fails with an exception naming rcvData if the id is absent from source or is not a
    // RecyclerView.
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryPopupWindow target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvData = null;
  }
}
