/*
 * Connects the view fields of CountingAssetListFragment to views found by their ids, using
 * ButterKnife's Unbinder contract. The constructor looks up each required id in the source view
 * and assigns it to the target; unbind clears every field, and a second call throws
 * IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingAssetListFragment_ViewBinding implements Unbinder {
    private CountingAssetListFragment target;

    /**
     * Every lookup is required, so a missing id or a view of the wrong class fails at
     * construction, and the quoted field name appears in the error message; viewCounting and
     * viewCounted are plain Views, so they skip the type check.
     */
    @UiThread
    public CountingAssetListFragment_ViewBinding(CountingAssetListFragment target, View source) {
        this.target = target;

        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
        target.lnBranch = Utils.findRequiredViewAsType(source, R.id.lnBranch, "field 'lnBranch'", LinearLayout.class);
        target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.lnCounting = Utils.findRequiredViewAsType(source, R.id.lnCounting, "field 'lnCounting'", RelativeLayout.class);
        target.tvCounting = Utils.findRequiredViewAsType(source, R.id.tvCounting, "field 'tvCounting'", TextView.class);
        target.viewCounting = Utils.findRequiredView(source, R.id.viewCounting, "field 'viewCounting'");
        target.lnCounted = Utils.findRequiredViewAsType(source, R.id.lnCounted, "field 'lnCounted'", RelativeLayout.class);
        target.tvCounted = Utils.findRequiredViewAsType(source, R.id.tvCounted, "field 'tvCounted'", TextView.class);
        target.viewCounted = Utils.findRequiredView(source, R.id.viewCounted, "field 'viewCounted'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CountingAssetListFragment target = this.target;
        // target doubles as the bound flag: it is cleared first, so a repeated unbind always
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the released view hierarchy, so
        // views must not be used after unbind.
        target.ivBack = null;
        target.ivFilter = null;
        target.lnBranch = null;
        target.tvBranch = null;
        target.tvLocation = null;
        target.viewPager = null;
        target.lnCounting = null;
        target.tvCounting = null;
        target.viewCounting = null;
        target.lnCounted = null;
        target.tvCounted = null;
        target.viewCounted = null;
    }
}
