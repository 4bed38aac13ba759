/*
 * Binds the three views of a revenue and cost detail screen onto a RevenueCostDetailFragment's
 * fields: the constructor looks each one up by id in the given root view and stores it. unbind()
 * later clears those fields, and it works only once per binding object.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class RevenueCostDetailFragment_ViewBinding implements Unbinder {
  private RevenueCostDetailFragment target;

  @UiThread
  public RevenueCostDetailFragment_ViewBinding(RevenueCostDetailFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevenueCostDetailFragment target = this.target;
    // A second call finds target already null and throws, so each binding object can be released
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.rcvData = null;
  }
}
