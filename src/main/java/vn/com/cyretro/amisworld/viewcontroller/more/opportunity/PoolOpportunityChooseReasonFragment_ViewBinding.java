/*
 * Connects the reason-choice fragment's back icon and list fields to views in its layout and
 * clears them in unbind. The constructor must run before unbind, and unbind only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityChooseReasonFragment_ViewBinding implements Unbinder {
  private PoolOpportunityChooseReasonFragment target;

  @UiThread
  public PoolOpportunityChooseReasonFragment_ViewBinding(
      PoolOpportunityChooseReasonFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent under source or the view has
    // another class.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityChooseReasonFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first is what makes a repeated unbind throw.
    this.target = null;

    target.ivBack = null;
    target.rcvData = null;
  }
}
