/*
 * Fills SMSChooseFragment's progress bar and message list fields from the fragment's root view
 * when the binding is built. It empties them in unbind(), which may run just once per binding;
 * after that the fragment must not use those two fields.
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
 * Assigns the bound view fields of SMSChooseFragment (progress_bar, rvMessageList) from the given view.
 */
public class SMSChooseFragment_ViewBinding implements Unbinder {
  private SMSChooseFragment target;

  @UiThread
  public SMSChooseFragment_ViewBinding(SMSChooseFragment target, View source) {
    this.target = target;

    // Each required lookup fails at once, naming the field, if the layout lacks the id or holds a
    // view of another class.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.rvMessageList = Utils.findRequiredViewAsType(source, R.id.rvMessageList, "field 'rvMessageList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMSChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind() reach the exception above.
    this.target = null;

    target.progress_bar = null;
    target.rvMessageList = null;
  }
}
