/*
 * Connects the upgrade-account layout's views to fields of UpgradeAccountFragment, and later
 * disconnects them. The constructor looks up each view by id in the given root view and stores it
 * in the matching field of the fragment. unbind forgets the fragment and sets each of those fields
 * back to null. After construction, unbind may be called only once.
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
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class UpgradeAccountFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; null means the bindings are cleared, and unbind
   * uses it as its guard.
   */
  private UpgradeAccountFragment target;

  /**
   * Must run on the UI thread, with source as the root view that holds every id below.
   * Utils.findRequiredViewAsType throws if an id is missing or has the wrong view type, and its
   * message includes the field description string.
   */
  @UiThread
  public UpgradeAccountFragment_ViewBinding(UpgradeAccountFragment target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.edFullName = Utils.findRequiredViewAsType(source, R.id.edFullName, "field 'edFullName'", EditText.class);
    target.edPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edPhoneNumber, "field 'edPhoneNumber'", EditText.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", EditText.class);
    target.lnStep1 = Utils.findRequiredViewAsType(source, R.id.lnStep1, "field 'lnStep1'", LinearLayout.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edPassword, "field 'edPassword'", EditText.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.edPin1 = Utils.findRequiredViewAsType(source, R.id.edPin1, "field 'edPin1'", EditText.class);
    target.edPin2 = Utils.findRequiredViewAsType(source, R.id.edPin2, "field 'edPin2'", EditText.class);
    target.edPin3 = Utils.findRequiredViewAsType(source, R.id.edPin3, "field 'edPin3'", EditText.class);
    target.edPin4 = Utils.findRequiredViewAsType(source, R.id.edPin4, "field 'edPin4'", EditText.class);
    target.edPin5 = Utils.findRequiredViewAsType(source, R.id.edPin5, "field 'edPin5'", EditText.class);
    target.edPin6 = Utils.findRequiredViewAsType(source, R.id.edPin6, "field 'edPin6'", EditText.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.tvCountDown, "field 'tvCountDown'", TextView.class);
    target.lnStep2 = Utils.findRequiredViewAsType(source, R.id.lnStep2, "field 'lnStep2'", LinearLayout.class);
    // Both buttons are typed as TextView, so the layout may use a TextView or any subclass of it,
    // such as Button, for these ids.
    target.btnContinue = Utils.findRequiredViewAsType(source, R.id.btnContinue, "field 'btnContinue'", TextView.class);
    target.tvChangePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvChangePhoneNumber, "field 'tvChangePhoneNumber'", TextView.class);
    target.tvDescriptionSuccess = Utils.findRequiredViewAsType(source, R.id.tvDescriptionSuccess, "field 'tvDescriptionSuccess'", TextView.class);
    target.btnContinueWork = Utils.findRequiredViewAsType(source, R.id.btnContinueWork, "field 'btnContinueWork'", TextView.class);
    target.lnSuccess = Utils.findRequiredViewAsType(source, R.id.lnSuccess, "field 'lnSuccess'", LinearLayout.class);
    target.tvLink = Utils.findRequiredViewAsType(source, R.id.tvLink, "field 'tvLink'", TextView.class);
    target.ivLogoSuccess = Utils.findRequiredViewAsType(source, R.id.ivLogoSuccess, "field 'ivLogoSuccess'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpgradeAccountFragment target = this.target;
    // A second unbind finds target already null and throws, so callers must pair each binding with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a failure partway through still counts
    // the bindings as released.
    this.target = null;

    // Nulling each field stops the fragment from holding views of a layout that may already be
    // gone.
    target.ivClose = null;
    target.edFullName = null;
    target.edPhoneNumber = null;
    target.edEmail = null;
    target.lnStep1 = null;
    target.edPassword = null;
    target.tvPhoneNumber = null;
    target.edPin1 = null;
    target.edPin2 = null;
    target.edPin3 = null;
    target.edPin4 = null;
    target.edPin5 = null;
    target.edPin6 = null;
    target.tvCountDown = null;
    target.lnStep2 = null;
    target.btnContinue = null;
    target.tvChangePhoneNumber = null;
    target.tvDescriptionSuccess = null;
    target.btnContinueWork = null;
    target.lnSuccess = null;
    target.tvLink = null;
    target.ivLogoSuccess = null;
  }
}
