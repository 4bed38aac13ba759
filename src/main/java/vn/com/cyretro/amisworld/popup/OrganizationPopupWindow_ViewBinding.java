/*
 * Binds the RecyclerView field of an OrganizationPopupWindow to the view with id rv_organization
 * under a source view, and clears it on unbind. Per ButterKnife, the lookup throws when the id is
 * missing or the view is not a RecyclerView.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OrganizationPopupWindow_ViewBinding implements Unbinder {
  private OrganizationPopupWindow target;

  @UiThread
  public OrganizationPopupWindow_ViewBinding(OrganizationPopupWindow target, View source) {
    this.target = target;

    target.rvOrganiztion = Utils.findRequiredViewAsType(source, R.id.rv_organization, "field 'rvOrganiztion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationPopupWindow target = this.target;
    // Clearing target first makes any second unbind call fail here instead of nulling the field
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrganiztion = null;
  }
}
