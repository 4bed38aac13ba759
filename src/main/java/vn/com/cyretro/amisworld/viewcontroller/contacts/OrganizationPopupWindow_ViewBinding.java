/*
 * Assigns the popup's rvOrganiztion and toolbar from a source view in the ButterKnife way, and
 * clears both again on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class OrganizationPopupWindow_ViewBinding implements Unbinder {
  private OrganizationPopupWindow target;

  @UiThread
  public OrganizationPopupWindow_ViewBinding(OrganizationPopupWindow target, View source) {
    this.target = target;

    target.rvOrganiztion = Utils.findRequiredViewAsType(source, R.id.rv_organization, "field 'rvOrganiztion'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'toolbar'", CustomTabar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationPopupWindow target = this.target;
    // A second unbind throws; target is cleared first so the binding keeps no reference to the
    // popup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrganiztion = null;
    target.toolbar = null;
  }
}
