/*
 * Binds the result list, the no-result panel and the no-permission text of SearchContactFragment's
 * view to its fields, and clears them again. A missing view or a wrong type fails in the
 * constructor. unbind may be called only once.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SearchContactFragment_ViewBinding implements Unbinder {
  private SearchContactFragment target;

  @UiThread
  public SearchContactFragment_ViewBinding(SearchContactFragment target, View source) {
    this.target = target;

    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    target.lnNoResult = Utils.findRequiredViewAsType(source, R.id.lnNoResult, "field 'lnNoResult'", LinearLayout.class);
    target.tvNoPermission = Utils.findRequiredViewAsType(source, R.id.tvNoPermission, "field 'tvNoPermission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchContactFragment target = this.target;
    // The target is nulled first, so a repeated unbind fails on this check and does not clear the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDetail = null;
    target.lnNoResult = null;
    target.tvNoPermission = null;
  }
}
