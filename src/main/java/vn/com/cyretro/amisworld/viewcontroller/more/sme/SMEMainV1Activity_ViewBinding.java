/*
 * Connects SMEMainV1Activity's back icon and six menu rows to its fields by id, and releases them
 * again. Each lookup fails at once if the id is missing from the layout or holds a view of another
 * class, so renaming a layout id or changing a field's type needs a matching change here.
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

public class SMEMainV1Activity_ViewBinding implements Unbinder {
    private SMEMainV1Activity target;

    @UiThread
    public SMEMainV1Activity_ViewBinding(SMEMainV1Activity target) {
        // Uses the activity window's decor view as the lookup root, so the content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SMEMainV1Activity_ViewBinding(SMEMainV1Activity target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.lnFinancialSituation = Utils.findRequiredViewAsType(source, R.id.lnFinancialSituation, "field 'lnFinancialSituation'", LinearLayout.class);
        target.lnSearchSupplier = Utils.findRequiredViewAsType(source, R.id.lnSearchSupplier, "field 'lnSearchSupplier'", LinearLayout.class);
        target.lnSearchCustomer = Utils.findRequiredViewAsType(source, R.id.lnSearchCustomer, "field 'lnSearchCustomer'", LinearLayout.class);
        target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", LinearLayout.class);
        target.lnInventory = Utils.findRequiredViewAsType(source, R.id.lnInventory, "field 'lnInventory'", LinearLayout.class);
        target.lnBalance = Utils.findRequiredViewAsType(source, R.id.lnBalance, "field 'lnBalance'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SMEMainV1Activity target = this.target;
        // Clearing target before the fields makes a second unbind() throw rather than touch a
        // released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.lnFinancialSituation = null;
        target.lnSearchSupplier = null;
        target.lnSearchCustomer = null;
        target.lnEmployee = null;
        target.lnInventory = null;
        target.lnBalance = null;
    }
}
