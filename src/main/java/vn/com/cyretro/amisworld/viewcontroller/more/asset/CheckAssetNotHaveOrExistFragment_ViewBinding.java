/*
 * Binds the nine views of CheckAssetNotHaveOrExistFragment from a root view by id, then clears
 * them on unbind. findRequiredViewAsType throws when an id is absent or the view type differs, so
 * the layout must provide every one of them, including both the lnExist and lnNoHaveAsset panels.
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

public class CheckAssetNotHaveOrExistFragment_ViewBinding implements Unbinder {
  private CheckAssetNotHaveOrExistFragment target;

  /**
   * Must run on the UI thread, after the fragment layout has been inflated into source.
   */
  @UiThread
  public CheckAssetNotHaveOrExistFragment_ViewBinding(CheckAssetNotHaveOrExistFragment target,
      View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.tvApply, "field 'tvApply'", TextView.class);
    target.lnExist = Utils.findRequiredViewAsType(source, R.id.lnExist, "field 'lnExist'", LinearLayout.class);
    target.tvExistTime = Utils.findRequiredViewAsType(source, R.id.tvExistTime, "field 'tvExistTime'", TextView.class);
    target.tvExistOwner = Utils.findRequiredViewAsType(source, R.id.tvExistOwner, "field 'tvExistOwner'", TextView.class);
    target.tvExistOrganization = Utils.findRequiredViewAsType(source, R.id.tvExistOrganization, "field 'tvExistOrganization'", TextView.class);
    target.lnNoHaveAsset = Utils.findRequiredViewAsType(source, R.id.lnNoHaveAsset, "field 'lnNoHaveAsset'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckAssetNotHaveOrExistFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, the fragment's listeners and initData must not run, or they
    // would touch null views.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.tvApply = null;
    target.lnExist = null;
    target.tvExistTime = null;
    target.tvExistOwner = null;
    target.tvExistOrganization = null;
    target.lnNoHaveAsset = null;
  }
}
