/*
 * Fills each view field of AccountantInventoryFragment by looking up its ID in the inflated layout
 * and checking it against the field's type, and sets those fields back to null on unbind.
 * Unbinding is allowed only once; the held target reference marks whether the bindings are still
 * live.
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

public class AccountantInventoryFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bindings are live; unbind sets it to null so that a second call can be
     * detected.
     */
    private AccountantInventoryFragment target;

    @UiThread
    public AccountantInventoryFragment_ViewBinding(AccountantInventoryFragment target, View source) {
        this.target = target;

        // Each lookup is required: a missing view or one of the wrong type makes it throw, with
        // the quoted field name in the message.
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
        AccountantInventoryFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields are nulled, so the binding object stops referring to the
        // fragment.
        this.target = null;

        // Nulling every bound field lets the fragment drop its views once they are torn down.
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
