/*
 * Binds the two-factor screen's views into the fragment's fields and sends clicks on the continue
 * button, the try-other-way text and the return-to-login text to onViewClicked. The
 * return-to-login view gets a listener but no field. unbind nulls the eleven fields, detaches the
 * three listeners, and throws if it is called a second time.
 */
package vn.com.cyretro.amisworld.viewcontroller.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class TwoFactorFragment_ViewBinding implements Unbinder {
  private TwoFactorFragment target;

  /**
   * These are held only so unbind can remove the listeners, including the one on tvReturnLogin,
   * which has no fragment field.
   */
  private View viewBtnContinues;

  private View viewTvTryOtherWay;

  private View viewTvReturnLogin;

  @UiThread
  public TwoFactorFragment_ViewBinding(final TwoFactorFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step and fails if the id is missing or the
    // view is not a TextView.
    target.tvTitleContinuesAmis = Utils.findRequiredViewAsType(source, R.id.tvTitleContinuesAmis, "field 'tvTitleContinuesAmis'", TextView.class);
    // The separate lookup and cast are used because the same view is stored as a field and is also
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btnContinues, "field 'btnContinues' and method 'onViewClicked'");
    target.btnContinues = Utils.castView(view, R.id.btnContinues, "field 'btnContinues'", TextView.class);
    viewBtnContinues = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lnAccuracy = Utils.findRequiredViewAsType(source, R.id.lnAccuracy, "field 'lnAccuracy'", LinearLayout.class);
    target.lnLogin = Utils.findRequiredViewAsType(source, R.id.lnLogin, "field 'lnLogin'", LinearLayout.class);
    target.tvFooter = Utils.findRequiredViewAsType(source, R.id.tvFooter, "field 'tvFooter'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInputCodeNumber = Utils.findRequiredViewAsType(source, R.id.tvInputCodeNumber, "field 'tvInputCodeNumber'", TextView.class);
    target.tvErrorCode = Utils.findRequiredViewAsType(source, R.id.tvErrorCode, "field 'tvErrorCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTryOtherWay, "field 'tvTryOtherWay' and method 'onViewClicked'");
    target.tvTryOtherWay = Utils.castView(view, R.id.tvTryOtherWay, "field 'tvTryOtherWay'", TextView.class);
    viewTvTryOtherWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edCodes = Utils.findRequiredViewAsType(source, R.id.edCodes, "field 'edCodes'", EditText.class);
    target.chkNotAskAgain = Utils.findRequiredViewAsType(source, R.id.chkNotAskAgain, "field 'chkNotAskAgain'", CheckBox.class);
    // tvReturnLogin gets a listener only, so unbind clears no fragment field for it.
    view = Utils.findRequiredView(source, R.id.tvReturnLogin, "method 'onViewClicked'");
    viewTvReturnLogin = view;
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
    // target is copied to a local before this.target is nulled so the fragment's fields can still
    // be cleared below.
    TwoFactorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleContinuesAmis = null;
    target.btnContinues = null;
    target.lnAccuracy = null;
    target.lnLogin = null;
    target.tvFooter = null;
    target.tvTitle = null;
    target.tvInputCodeNumber = null;
    target.tvErrorCode = null;
    target.tvTryOtherWay = null;
    target.edCodes = null;
    target.chkNotAskAgain = null;

    // Each listener captures the fragment, so removing them stops the views from keeping it alive
    // after unbind.
    viewBtnContinues.setOnClickListener(null);
    viewBtnContinues = null;
    viewTvTryOtherWay.setOnClickListener(null);
    viewTvTryOtherWay = null;
    viewTvReturnLogin.setOnClickListener(null);
    viewTvReturnLogin = null;
  }
}
