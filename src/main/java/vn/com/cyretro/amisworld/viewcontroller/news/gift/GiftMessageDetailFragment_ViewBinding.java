/*
 * Binds the detail fragment's view fields to views looked up by ID under a given root view, and
 * clears them again on unbind. The constructor fills every field at once. unbind sets all of them
 * back to null and can succeed only once per instance.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class GiftMessageDetailFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; set to null by unbind, which marks the bindings as
   * cleared.
   */
  private GiftMessageDetailFragment target;

  @UiThread
  public GiftMessageDetailFragment_ViewBinding(GiftMessageDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is absent under source or the view has another
    // type; the quoted text names the field in that error.
    target.frmBackground = Utils.findRequiredViewAsType(source, R.id.frmBackground, "field 'frmBackground'", FrameLayout.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.lnForReceiver = Utils.findRequiredViewAsType(source, R.id.lnForReceiver, "field 'lnForReceiver'", LinearLayout.class);
    target.tvEmployeeName = Utils.findRequiredViewAsType(source, R.id.tvEmployeeName, "field 'tvEmployeeName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tvMessage, "field 'tvMessage'", TextView.class);
    target.tvThanks = Utils.findRequiredViewAsType(source, R.id.tvThanks, "field 'tvThanks'", TextView.class);
    // lineThanksReceiver is held as a plain View, so this lookup checks only that the view exists,
    // not its type.
    target.lineThanksReceiver = Utils.findRequiredView(source, R.id.lineThanksReceiver, "field 'lineThanksReceiver'");
    target.tvMessageThanksReceiver = Utils.findRequiredViewAsType(source, R.id.tvMessageThanksReceiver, "field 'tvMessageThanksReceiver'", TextView.class);
    target.lnForSender = Utils.findRequiredViewAsType(source, R.id.lnForSender, "field 'lnForSender'", LinearLayout.class);
    target.tvEmployeeReceiver = Utils.findRequiredViewAsType(source, R.id.tvEmployeeReceiver, "field 'tvEmployeeReceiver'", TextView.class);
    target.tvSenderName = Utils.findRequiredViewAsType(source, R.id.tvSenderName, "field 'tvSenderName'", TextView.class);
    target.tvMessageReceiver = Utils.findRequiredViewAsType(source, R.id.tvMessageReceiver, "field 'tvMessageReceiver'", TextView.class);
    target.tvMessageThanksSender = Utils.findRequiredViewAsType(source, R.id.tvMessageThanksSender, "field 'tvMessageThanksSender'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMessageDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references means the fragment no longer holds the views once its view
    // hierarchy is gone.
    target.frmBackground = null;
    target.ivGift = null;
    target.lnForReceiver = null;
    target.tvEmployeeName = null;
    target.tvMessage = null;
    target.tvThanks = null;
    target.lineThanksReceiver = null;
    target.tvMessageThanksReceiver = null;
    target.lnForSender = null;
    target.tvEmployeeReceiver = null;
    target.tvSenderName = null;
    target.tvMessageReceiver = null;
    target.tvMessageThanksSender = null;
  }
}
