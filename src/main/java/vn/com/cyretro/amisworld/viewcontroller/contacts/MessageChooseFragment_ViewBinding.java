/*
 * Connects MessageChooseFragment to its inflated view. The constructor, on the UI thread, fills
 * two fragment fields from the source view, and unbind() sets them back to null. A binding can be
 * unbound only once; the target field records whether it is still bound.
 */
package vn.com.cyretro.amisworld.viewcontroller.contacts;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Assigns the bound view fields of MessageChooseFragment (rvMessageList, progress_bar) from the given view.
 */
public class MessageChooseFragment_ViewBinding implements Unbinder {
  private MessageChooseFragment target;

  @UiThread
  public MessageChooseFragment_ViewBinding(MessageChooseFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another class, and the
    // quoted field name appears in that error.
    target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rvMessageList, "field 'rvMessageList'", RecyclerView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageChooseFragment target = this.target;
    // After the first unbind() target is null, so a repeated call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMessageList = null;
    target.progress_bar = null;
  }
}
