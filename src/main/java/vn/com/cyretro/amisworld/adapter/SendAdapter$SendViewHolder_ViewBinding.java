/*
 * Binds the two SendViewHolder fields to views in the item layout by id, and sets them back to
 * null on unbind. ButterKnife's required-view lookup throws if either id is missing or has the
 * wrong type.
 */
package vn.com.cyretro.amisworld.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SendAdapter$SendViewHolder_ViewBinding implements Unbinder {
  private SendAdapter.SendViewHolder target;

  @UiThread
  public SendAdapter$SendViewHolder_ViewBinding(SendAdapter.SendViewHolder target, View source) {
    this.target = target;

    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tvValue, "field 'tvValue'", TextView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.ivSend, "field 'ivSend'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendAdapter.SendViewHolder target = this.target;
    // A second unbind throws, because target was already dropped by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvValue = null;
    target.ivSend = null;
  }
}
