/*
 * Connects the fragment's eleven @BindView fields to the views with matching IDs in the inflated
 * layout, and clears them again. The constructor looks up each view and checks its type. unbind
 * nulls every field and drops the fragment reference, so it may run only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AccountantEmployeeDebtFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private AccountantEmployeeDebtFragment target;

  @UiThread
  public AccountantEmployeeDebtFragment_ViewBinding(AccountantEmployeeDebtFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the ID is missing from the
    // layout or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnBranch = Utils.findRequiredViewAsType(source, R.id.lnBranch, "field 'lnBranch'", LinearLayout.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.edSearch, "field 'edSearch'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.ivClear, "field 'ivClear'", ImageView.class);
    target.swMain = Utils.findRequiredViewAsType(source, R.id.swMain, "field 'swMain'", SwipeRefreshLayout.class);
    target.lnData = Utils.findRequiredViewAsType(source, R.id.lnData, "field 'lnData'", LinearLayout.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rlProgress, "field 'rlProgress'", RelativeLayout.class);
    target.lnNoData = Utils.findRequiredViewAsType(source, R.id.lnNoData, "field 'lnNoData'", LinearLayout.class);
    target.lnSearchDescription = Utils.findRequiredViewAsType(source, R.id.lnSearchDescription, "field 'lnSearchDescription'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountantEmployeeDebtFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that runs after unbind must not use
    // them.
    target.ivBack = null;
    target.lnBranch = null;
    target.tvBranch = null;
    target.edSearch = null;
    target.ivClear = null;
    target.swMain = null;
    target.lnData = null;
    target.rcvData = null;
    target.rlProgress = null;
    target.lnNoData = null;
    target.lnSearchDescription = null;
  }
}
