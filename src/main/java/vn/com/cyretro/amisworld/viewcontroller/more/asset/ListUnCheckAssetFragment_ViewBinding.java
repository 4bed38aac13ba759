/*
 * Binds the fragment's view fields to views found by id under a given root and clears them again.
 * The constructor looks up each id with Butter Knife's required-view helpers, which throw when a
 * view is missing or of the wrong type, and stores the results on the target; unbind nulls the
 * same twelve fields. Each binding can be cleared once.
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

public class ListUnCheckAssetFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; that null is how a second unbind is detected.
   */
  private ListUnCheckAssetFragment target;

  @UiThread
  public ListUnCheckAssetFragment_ViewBinding(ListUnCheckAssetFragment target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnBranch = Utils.findRequiredViewAsType(source, R.id.lnBranch, "field 'lnBranch'", LinearLayout.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.totalCheck = Utils.findRequiredViewAsType(source, R.id.totalCheck, "field 'totalCheck'", TextView.class);
    target.lnUnCheck = Utils.findRequiredViewAsType(source, R.id.lnUnCheck, "field 'lnUnCheck'", RelativeLayout.class);
    target.tvUnCheck = Utils.findRequiredViewAsType(source, R.id.tvUnCheck, "field 'tvUnCheck'", TextView.class);
    // Looked up without a type check, since the field is a plain View.
    target.viewUnCheck = Utils.findRequiredView(source, R.id.viewUnCheck, "field 'viewUnCheck'");
    target.lnChecked = Utils.findRequiredViewAsType(source, R.id.lnChecked, "field 'lnChecked'", RelativeLayout.class);
    target.tvChecked = Utils.findRequiredViewAsType(source, R.id.tvChecked, "field 'tvChecked'", TextView.class);
    target.viewChecked = Utils.findRequiredView(source, R.id.viewChecked, "field 'viewChecked'");
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListUnCheckAssetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call throws
    // IllegalStateException.
    this.target = null;

    target.ivBack = null;
    target.lnBranch = null;
    target.tvBranch = null;
    target.tvDescription = null;
    target.totalCheck = null;
    target.lnUnCheck = null;
    target.tvUnCheck = null;
    target.viewUnCheck = null;
    target.lnChecked = null;
    target.tvChecked = null;
    target.viewChecked = null;
    target.viewPager = null;
  }
}
