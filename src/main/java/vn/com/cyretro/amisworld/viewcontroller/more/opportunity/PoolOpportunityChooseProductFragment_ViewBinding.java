/*
 * Connects the product-choice fragment's four fields to views in its layout and later detaches
 * them. The constructor looks up each view by id under the given root and casts it, and unbind
 * clears the reference and nulls the fields.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityChooseProductFragment_ViewBinding implements Unbinder {
  private PoolOpportunityChooseProductFragment target;

  @UiThread
  public PoolOpportunityChooseProductFragment_ViewBinding(
      PoolOpportunityChooseProductFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes this lookup throw with the field named in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.btnAction = Utils.findRequiredViewAsType(source, R.id.btnAction, "field 'btnAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityChooseProductFragment target = this.target;
    // A second unbind finds the target already cleared and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDone = null;
    target.rcvData = null;
    target.btnAction = null;
  }
}
