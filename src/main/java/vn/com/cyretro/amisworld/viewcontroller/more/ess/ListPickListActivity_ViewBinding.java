/*
 * Binds the pick-list activity's header bar and list view by resource ID and clears them on
 * unbind. ButterKnife.bind(this) in the activity's initView creates this binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.ess;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class ListPickListActivity_ViewBinding implements Unbinder {
  /**
   * Reference used by unbind; set to null once the views are cleared.
   */
  private ListPickListActivity target;

  @UiThread
  public ListPickListActivity_ViewBinding(ListPickListActivity target) {
    // Looks views up from the window's decor view, so the activity's layout has to be in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListPickListActivity_ViewBinding(ListPickListActivity target, View source) {
    this.target = target;

    // A missing ID or a wrong view type throws here.
    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.rvListDetail = Utils.findRequiredViewAsType(source, R.id.rvListDetail, "field 'rvListDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPickListActivity target = this.target;
    // Guards against a second unbind by throwing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabar = null;
    target.rvListDetail = null;
  }
}
