/*
 * Binds the login fragment's views by id from an inflated layout into the fragment's fields, and
 * sends clicks on the back icon, the error text and the login button to the fragment's single
 * onViewClicked handler. The constructor needs a view tree that contains every id listed here.
 * unbind reverses the work by clearing the fragment's fields and then detaching the three
 * listeners, and a second call to unbind throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These three view references are kept only so unbind can detach their listeners after the
   * fragment's own fields have been nulled.
   */
  private View viewIvBack;

  private View viewTvError;

  private View viewBtnLogin;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if ivBack is absent from source, and the description string is used
    // in that error message.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick, so a double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edLoginLink = Utils.findRequiredViewAsType(source, R.id.edLoginLink, "field 'edLoginLink'", EditText.class);
    target.edAccount = Utils.findRequiredViewAsType(source, R.id.edAccount, "field 'edAccount'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvError, "field 'tvError' and method 'onViewClicked'");
    target.tvError = Utils.castView(view, R.id.tvError, "field 'tvError'", TextView.class);
    viewTvError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvForgotPass = Utils.findRequiredViewAsType(source, R.id.tvForgotPass, "field 'tvForgotPass'", TextView.class);
    target.lnLogin = Utils.findRequiredViewAsType(source, R.id.lnLogin, "field 'lnLogin'", LinearLayout.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tvFooter, "field 'tvFooter'", TextView.class);
    target.tvTitleContinuesAmis = Utils.findRequiredViewAsType(source, R.id.tvTitleContinuesAmis, "field 'tvTitleContinuesAmis'", TextView.class);
    target.ivShowHidePass = Utils.findRequiredViewAsType(source, R.id.ivShowHidePass, "field 'ivShowHidePass'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    // A second unbind finds target already null and fails fast instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edLoginLink = null;
    target.edAccount = null;
    target.edPassword = null;
    target.tvError = null;
    target.btnLogin = null;
    target.tvForgotPass = null;
    target.lnLogin = null;
    target.tvFooter = null;
    target.tvTitleContinuesAmis = null;
    target.ivShowHidePass = null;

    // Each anonymous listener captures the fragment, so removing them stops views that outlive the
    // fragment from keeping it reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvError.setOnClickListener(null);
    viewTvError = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
