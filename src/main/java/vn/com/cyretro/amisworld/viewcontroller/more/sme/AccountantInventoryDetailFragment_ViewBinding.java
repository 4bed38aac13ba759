/*
 * Connects the back arrow, item name text and list of AccountantInventoryDetailFragment to views
 * found by id under a given root view, and nulls them on unbind. Each lookup throws when its id is
 * missing or the view is of another type.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AccountantInventoryDetailFragment_ViewBinding implements Unbinder {
  private AccountantInventoryDetailFragment target;

  @UiThread
  public AccountantInventoryDetailFragment_ViewBinding(AccountantInventoryDetailFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvInventoryName = Utils.findRequiredViewAsType(source, R.id.tvInventoryName, "field 'tvInventoryName'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountantInventoryDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind throws IllegalStateException instead of clearing
    // nothing.
    this.target = null;

    target.ivBack = null;
    target.tvInventoryName = null;
    target.rcvData = null;
  }
}
