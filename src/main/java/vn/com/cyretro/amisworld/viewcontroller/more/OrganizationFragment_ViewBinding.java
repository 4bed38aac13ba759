/*
 * Butter Knife binding for OrganizationFragment. The constructor finds the organization
 * RecyclerView and the custom title bar under the source view and assigns them to the target's
 * fields. unbind sets both fields back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabar;

public class OrganizationFragment_ViewBinding implements Unbinder {
  private OrganizationFragment target;

  @UiThread
  public OrganizationFragment_ViewBinding(OrganizationFragment target) {
    // With no explicit root, the search runs under the target window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrganizationFragment_ViewBinding(OrganizationFragment target, View source) {
    this.target = target;

    target.rvOrganiztion = Utils.findRequiredViewAsType(source, R.id.rv_organization, "field 'rvOrganiztion'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.customTabar, "field 'titleBar'", CustomTabar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrganizationFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrganiztion = null;
    target.titleBar = null;
  }
}
