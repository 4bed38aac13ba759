/*
 * Connects the six views of the customer-status quantity screen to the fragment's fields. The
 * constructor looks each view up by id in the given root and assigns it, and unbind sets the same
 * fields back to null so the fragment no longer holds the views.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class PoolOpportunityQuantityByCustomerFragment_ViewBinding implements Unbinder {
  private PoolOpportunityQuantityByCustomerFragment target;

  @UiThread
  public PoolOpportunityQuantityByCustomerFragment_ViewBinding(
      PoolOpportunityQuantityByCustomerFragment target, View source) {
    this.target = target;

    // Each lookup requires the id to exist under source with the given class; the quoted field
    // name only labels the failure message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.tvTimeRange = Utils.findRequiredViewAsType(source, R.id.tvTimeRange, "field 'tvTimeRange'", TextView.class);
    target.tvNewCustomer = Utils.findRequiredViewAsType(source, R.id.tvNewCustomer, "field 'tvNewCustomer'", TextView.class);
    target.tvOldCustomer = Utils.findRequiredViewAsType(source, R.id.tvOldCustomer, "field 'tvOldCustomer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoolOpportunityQuantityByCustomerFragment target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivFilter = null;
    target.tvBranch = null;
    target.tvTimeRange = null;
    target.tvNewCustomer = null;
    target.tvOldCustomer = null;
  }
}
