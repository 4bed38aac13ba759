/*
 * ButterKnife binding for EmployeeDetailFragment. The constructor finds each bound view in the
 * source view by id and assigns it to the matching fragment field. unbind clears those fields and
 * the stored target.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import vn.com.cyretro.amisworld.R;

public class EmployeeDetailFragment_ViewBinding implements Unbinder {
    private EmployeeDetailFragment target;

    @UiThread
    public EmployeeDetailFragment_ViewBinding(EmployeeDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when the id is absent or
        // the view has the wrong type.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.lnMain = Utils.findRequiredViewAsType(source, R.id.lnMain, "field 'lnMain'", RelativeLayout.class);
        target.headerDetailEmployee = Utils.findRequiredViewAsType(source, R.id.headerDetailEmployee, "field 'headerDetailEmployee'", HeaderDetailEmployeeView.class);
        target.appbarHeader = Utils.findRequiredViewAsType(source, R.id.appbarHeader, "field 'appbarHeader'", AppBarLayout.class);
        // viewBg only needs to be a View, so no type check is made.
        target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        EmployeeDetailFragment target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.vpPager = null;
        target.tabs = null;
        target.lnMain = null;
        target.headerDetailEmployee = null;
        target.appbarHeader = null;
        target.viewBg = null;
    }
}
