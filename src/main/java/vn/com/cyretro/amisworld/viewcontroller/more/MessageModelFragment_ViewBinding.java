/*
 * The constructor fills the fragment's two view fields from the source view at bind time, and
 * unbind later empties them, so the fields are non-null only between those two calls.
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
 * Binds MessageModelFragment's template list and progress bar, as ButterKnife.bind expects.
 */
public class MessageModelFragment_ViewBinding implements Unbinder {
  private MessageModelFragment target;

  @UiThread
  public MessageModelFragment_ViewBinding(MessageModelFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name goes
    // into that error message.
    target.rvMessageModel = Utils.findRequiredViewAsType(source, R.id.rv_mess_model_list, "field 'rvMessageModel'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageModelFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessageModel = null;
    target.progress_bar = null;
  }
}
