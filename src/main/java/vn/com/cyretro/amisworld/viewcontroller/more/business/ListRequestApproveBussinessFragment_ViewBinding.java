/*
 * Looks up the three views of ListRequestApproveBussinessFragment under a given root, stores them
 * in its fields, and clears those fields again on unbind. The constructor must run before the
 * fragment uses any of the views, and unbind can run only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.business;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ListRequestApproveBussinessFragment_ViewBinding implements Unbinder {
  private ListRequestApproveBussinessFragment target;

  @UiThread
  public ListRequestApproveBussinessFragment_ViewBinding(
      ListRequestApproveBussinessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing or the view has another type. Note that
    // rvAbsent is filled from R.id.rvDetail.
    target.swpAbsent = Utils.findRequiredViewAsType(source, R.id.swpAbsent, "field 'swpAbsent'", SwipeRefreshLayout.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
    target.rvAbsent = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvAbsent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListRequestApproveBussinessFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the fragment no longer holds the views after unbinding.
    target.swpAbsent = null;
    target.prLoad = null;
    target.rvAbsent = null;
  }
}
