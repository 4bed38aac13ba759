/*
 * Points ReasonLeaveFragment's progress bar and reason list at views found under the given root
 * view, and clears both fields again on unbind. The constructor throws if either id is missing
 * from the layout or names a view of another class. unbind works once: it nulls the stored target
 * first, so a second call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Binds the views of ReasonLeaveFragment's @BindView fields when ButterKnife.bind is called.
 */
public class ReasonLeaveFragment_ViewBinding implements Unbinder {
  private ReasonLeaveFragment target;

  @UiThread
  public ReasonLeaveFragment_ViewBinding(ReasonLeaveFragment target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.rvReason, "field 'rvReason'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReasonLeaveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.rvReason = null;
  }
}
