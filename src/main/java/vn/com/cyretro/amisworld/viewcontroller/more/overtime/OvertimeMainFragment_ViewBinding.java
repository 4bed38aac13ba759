/*
 * Binds each view field of OvertimeMainFragment to the view with the matching id inside a given
 * root view, and clears those fields again on unbind. The constructor must run after the
 * fragment's layout exists, and unbind may run only once per binding object. The fragment's view
 * code relies on these fields being set between the two calls.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.customview.CustomTabText;

public class OvertimeMainFragment_ViewBinding implements Unbinder {
    private OvertimeMainFragment target;

    @UiThread
    public OvertimeMainFragment_ViewBinding(OvertimeMainFragment target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and to have the stated type; otherwise the call
        // throws with the quoted field name, and the fields after it stay unbound.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.lnChooseMode = Utils.findRequiredViewAsType(source, R.id.lnChooseMode, "field 'lnChooseMode'", LinearLayout.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
        target.tvChooseNumber = Utils.findRequiredViewAsType(source, R.id.tvChooseNumber, "field 'tvChooseNumber'", TextView.class);
        target.ivChooseMore = Utils.findRequiredViewAsType(source, R.id.ivChooseMore, "field 'ivChooseMore'", ImageView.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
        target.tabRegister = Utils.findRequiredViewAsType(source, R.id.tabRegister, "field 'tabRegister'", CustomTabText.class);
        target.tabAccept = Utils.findRequiredViewAsType(source, R.id.tabAccept, "field 'tabAccept'", CustomTabText.class);
        target.tabHistory = Utils.findRequiredViewAsType(source, R.id.tabHistory, "field 'tabHistory'", CustomTabText.class);
        target.vpData = Utils.findRequiredViewAsType(source, R.id.vpData, "field 'vpData'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OvertimeMainFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of clearing the fields twice.
        // After unbind every bound field of the fragment is null, so its view code must not run
        // afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.ivClose = null;
        target.tvTitle = null;
        target.lnChooseMode = null;
        target.ivArrow = null;
        target.tvChooseNumber = null;
        target.ivChooseMore = null;
        target.ivAdd = null;
        target.tabRegister = null;
        target.tabAccept = null;
        target.tabHistory = null;
        target.vpData = null;
    }
}
