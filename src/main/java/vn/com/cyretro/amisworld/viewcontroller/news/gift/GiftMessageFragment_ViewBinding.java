/*
 * Binds the message fragment's back button, editor, template list and Done button to views found
 * by ID under the given root view, and sets them back to null on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.news.gift;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class GiftMessageFragment_ViewBinding implements Unbinder {
  private GiftMessageFragment target;

  @UiThread
  public GiftMessageFragment_ViewBinding(GiftMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws when the ID is missing under source or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.edMessage = Utils.findRequiredViewAsType(source, R.id.edMessage, "field 'edMessage'", EditText.class);
    target.rcvTemplate = Utils.findRequiredViewAsType(source, R.id.rcvTemplate, "field 'rcvTemplate'", RecyclerView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMessageFragment target = this.target;
    // Once the bindings are cleared, target is null, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.edMessage = null;
    target.rcvTemplate = null;
    target.tvDone = null;
  }
}
