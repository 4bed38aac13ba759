/*
 * Connects the fragment's annotated view fields to the inflated layout. The constructor looks up
 * each view by id in the source view and stores it in the fragment's package-private field,
 * throwing if a required view is missing or of the wrong type. unbind sets every field back to
 * null and releases the fragment, so views are not held after the layout goes away. It may be
 * called only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingAssetListFilterFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private CountingAssetListFilterFragment target;

  @UiThread
  public CountingAssetListFilterFragment_ViewBinding(CountingAssetListFilterFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.lnOrganizationCheck = Utils.findRequiredViewAsType(source, R.id.lnOrganizationCheck, "field 'lnOrganizationCheck'", LinearLayout.class);
    // Background and divider fields are plain View, so they are fetched without a type check.
    target.bgOrganizationCheck = Utils.findRequiredView(source, R.id.bgOrganizationCheck, "field 'bgOrganizationCheck'");
    target.ivOrganizationCheck = Utils.findRequiredViewAsType(source, R.id.ivOrganizationCheck, "field 'ivOrganizationCheck'", ImageView.class);
    target.tvOrganizationCheck = Utils.findRequiredViewAsType(source, R.id.tvOrganizationCheck, "field 'tvOrganizationCheck'", TextView.class);
    target.lnOrganization = Utils.findRequiredViewAsType(source, R.id.lnOrganization, "field 'lnOrganization'", LinearLayout.class);
    target.tvOrganizationValue = Utils.findRequiredViewAsType(source, R.id.tvOrganizationValue, "field 'tvOrganizationValue'", TextView.class);
    target.lineOrganization = Utils.findRequiredView(source, R.id.lineOrganization, "field 'lineOrganization'");
    target.lnLocationCheck = Utils.findRequiredViewAsType(source, R.id.lnLocationCheck, "field 'lnLocationCheck'", LinearLayout.class);
    target.bgLocationCheck = Utils.findRequiredView(source, R.id.bgLocationCheck, "field 'bgLocationCheck'");
    target.ivLocationCheck = Utils.findRequiredViewAsType(source, R.id.ivLocationCheck, "field 'ivLocationCheck'", ImageView.class);
    target.tvLocationCheck = Utils.findRequiredViewAsType(source, R.id.tvLocationCheck, "field 'tvLocationCheck'", TextView.class);
    target.lnLocation = Utils.findRequiredViewAsType(source, R.id.lnLocation, "field 'lnLocation'", LinearLayout.class);
    target.tvLocationValue = Utils.findRequiredViewAsType(source, R.id.tvLocationValue, "field 'tvLocationValue'", TextView.class);
    target.ivLocationArrow = Utils.findRequiredViewAsType(source, R.id.ivLocationArrow, "field 'ivLocationArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingAssetListFilterFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is cleared, so the fragment must not touch these views after unbind.
    target.ivBack = null;
    target.tvDone = null;
    target.lnOrganizationCheck = null;
    target.bgOrganizationCheck = null;
    target.ivOrganizationCheck = null;
    target.tvOrganizationCheck = null;
    target.lnOrganization = null;
    target.tvOrganizationValue = null;
    target.lineOrganization = null;
    target.lnLocationCheck = null;
    target.bgLocationCheck = null;
    target.ivLocationCheck = null;
    target.tvLocationCheck = null;
    target.lnLocation = null;
    target.tvLocationValue = null;
    target.ivLocationArrow = null;
  }
}
