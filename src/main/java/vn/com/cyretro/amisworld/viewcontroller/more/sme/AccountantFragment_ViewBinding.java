/*
 * Connects the six view fields of AccountantFragment to views found by id under a given root view,
 * and clears them again on unbind. The constructor must run before the fields are used, and unbind
 * may run only once per instance.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AccountantFragment_ViewBinding implements Unbinder {
	private AccountantFragment target;

	@UiThread
	public AccountantFragment_ViewBinding(AccountantFragment target, View source) {
		this.target = target;

		// Each lookup throws if its id is missing from source or the view has a different type, so
		// the layout must contain all six views.
		target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
		target.lnSearchSupplier = Utils.findRequiredViewAsType(source, R.id.lnSearchSupplier, "field 'lnSearchSupplier'", LinearLayout.class);
		target.lnSearchCustomer = Utils.findRequiredViewAsType(source, R.id.lnSearchCustomer, "field 'lnSearchCustomer'", LinearLayout.class);
		target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
		target.lnInventory = Utils.findRequiredViewAsType(source, R.id.lnInventory, "field 'lnInventory'", LinearLayout.class);
		target.lnBalance = Utils.findRequiredViewAsType(source, R.id.lnBalance, "field 'lnBalance'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AccountantFragment target = this.target;
		// target is cleared before the fields, so a second unbind throws instead of silently doing
		// nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivBack = null;
		target.lnSearchSupplier = null;
		target.lnSearchCustomer = null;
		target.lnEmployee = null;
		target.lnInventory = null;
		target.lnBalance = null;
	}
}
