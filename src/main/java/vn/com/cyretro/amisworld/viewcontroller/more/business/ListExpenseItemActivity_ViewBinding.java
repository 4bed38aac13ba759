/*
 * Binds the customTabar and rvListDetail fields of ListExpenseItemActivity to their views by ID,
 * and sets them back to null on unbind. The one-argument constructor searches the activity's decor
 * view. A missing or wrongly typed view makes findRequiredViewAsType throw.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class ListExpenseItemActivity_ViewBinding implements Unbinder {
  private ListExpenseItemActivity target;

  @UiThread
  public ListExpenseItemActivity_ViewBinding(ListExpenseItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListExpenseItemActivity_ViewBinding(ListExpenseItemActivity target, View source) {
    this.target = target;

    target.customTabar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'customTabar'", CustomTabar.class);
    target.rvListDetail = Utils.findRequiredViewAsType(source, R.id.rvListDetail, "field 'rvListDetail'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListExpenseItemActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customTabar = null;
    target.rvListDetail = null;
  }
}
