/*
 * Connects this fragment's swipe layout, progress bar and list to its fields, and later
 * disconnects them. The constructor looks up each view by id in the root view and assigns it to
 * the fragment; unbind clears those fields once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AbsentApplyFragment_ViewBinding implements Unbinder {
  private AbsentApplyFragment target;

  @UiThread
  public AbsentApplyFragment_ViewBinding(AbsentApplyFragment target, View source) {
    this.target = target;

    target.swpAbsent = Utils.findRequiredViewAsType(source, R.id.swpAbsent, "field 'swpAbsent'", SwipeRefreshLayout.class);
    target.prLoad = Utils.findRequiredViewAsType(source, R.id.prLoad, "field 'prLoad'", ProgressBar.class);
    // The layout id rvDetail is bound to the field named rvAbsent.
    target.rvAbsent = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvAbsent'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsentApplyFragment target = this.target;
    // Calling unbind a second time throws, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swpAbsent = null;
    target.prLoad = null;
    target.rvAbsent = null;
  }
}
