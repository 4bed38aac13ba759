/*
 * Puts the child-organization fragment's views into its fields and later clears them. The
 * constructor finds six views by id under the given root view and assigns each one to the matching
 * field on the fragment. unbind() sets those same fields back to null, and it works only once per
 * binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.asset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class CountingAssetChildOrganizationFragment_ViewBinding implements Unbinder {
  private CountingAssetChildOrganizationFragment target;

  @UiThread
  public CountingAssetChildOrganizationFragment_ViewBinding(
      CountingAssetChildOrganizationFragment target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException that names the field if the id is missing under
    // source or the view is of another type, so the layout must contain all six views.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tvDelete, "field 'tvDelete'", TextView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tvAsset, "field 'tvAsset'", TextView.class);
    target.tvBranch = Utils.findRequiredViewAsType(source, R.id.tvBranch, "field 'tvBranch'", TextView.class);
    target.tvTotalCounted = Utils.findRequiredViewAsType(source, R.id.tvTotalCounted, "field 'tvTotalCounted'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CountingAssetChildOrganizationFragment target = this.target;
    // A second unbind() call lands here because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so any later call fails at the check
    // above rather than clearing a fragment twice.
    this.target = null;

    target.ivBack = null;
    target.tvDelete = null;
    target.tvAsset = null;
    target.tvBranch = null;
    target.tvTotalCounted = null;
    target.rcvData = null;
  }
}
