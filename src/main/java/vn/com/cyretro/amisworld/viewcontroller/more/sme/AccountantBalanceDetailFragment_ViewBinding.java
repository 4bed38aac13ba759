/*
 * Connects the detail fragment's three view fields to views found by id in its inflated layout,
 * and clears them on unbind. The constructor fails if a view is missing or of the wrong class;
 * unbind may run only once per binding.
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

public class AccountantBalanceDetailFragment_ViewBinding implements Unbinder {
  private AccountantBalanceDetailFragment target;

  @UiThread
  public AccountantBalanceDetailFragment_ViewBinding(AccountantBalanceDetailFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is of another class, and its
    // message names the field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvAccountName = Utils.findRequiredViewAsType(source, R.id.tvAccountName, "field 'tvAccountName'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountantBalanceDetailFragment target = this.target;
    // A second unbind throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from keeping views alive after unbind.
    target.ivBack = null;
    target.tvAccountName = null;
    target.rcvData = null;
  }
}
