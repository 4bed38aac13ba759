/*
 * Binds the three @BindView fields of LoginActivity. The constructor finds footerAd, tvBack and
 * tvForgotPass in the given view, or in the window's decor view by default, and fails if any is
 * missing or has the wrong type. unbind sets those fields back to null.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.footerAd, "field 'layout'", LinearLayout.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvForgotPass = Utils.findRequiredViewAsType(source, R.id.tvForgotPass, "field 'tvForgotPass'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is nulled after the first call, which is how a second unbind is detected and
    // rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.tvBack = null;
    target.tvForgotPass = null;
  }
}
