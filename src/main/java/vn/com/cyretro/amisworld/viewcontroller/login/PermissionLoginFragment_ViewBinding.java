/*
 * Attaches click listeners to the back icon and the logout frame in the permission fragment's
 * layout and forwards both to onViewClicked. No fields are assigned, because the fragment only
 * declares the handler. unbind detaches the listeners and throws if it is called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PermissionLoginFragment_ViewBinding implements Unbinder {
  private PermissionLoginFragment target;

  private View viewIvBack;

  private View viewFrmLogout;

  @UiThread
  public PermissionLoginFragment_ViewBinding(final PermissionLoginFragment target, View source) {
    this.target = target;

    View view;
    // This throws if ivBack is missing, and the message names the handler that needed it.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frmLogout, "method 'onViewClicked'");
    viewFrmLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is not copied to a local here, since there are no fragment fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewFrmLogout.setOnClickListener(null);
    viewFrmLogout = null;
  }
}
