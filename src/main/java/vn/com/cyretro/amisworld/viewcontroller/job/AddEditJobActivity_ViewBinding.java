/*
 * Looks up six views in the job add/edit activity's layout by resource id and stores them in that
 * activity's fields, then clears those fields on unbind. The constructor needs the activity's
 * layout already in place. unbind may run only once per binding, and a second call throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class AddEditJobActivity_ViewBinding implements Unbinder {
  private AddEditJobActivity target;

  @UiThread
  public AddEditJobActivity_ViewBinding(AddEditJobActivity target) {
    // Searches from the window's decor view, so every id below is resolved across the whole window
    // rather than in one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddEditJobActivity_ViewBinding(AddEditJobActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted text names the field in that error.
    target.lnAttach = Utils.findRequiredViewAsType(source, R.id.lnAttach, "field 'lnAttach'", LinearLayout.class);
    target.rcvAttachFile = Utils.findRequiredViewAsType(source, R.id.rcvAttachFile, "field 'rcvAttachFile'", RecyclerView.class);
    target.lnAttachFile = Utils.findRequiredViewAsType(source, R.id.lnAttachFile, "field 'lnAttachFile'", LinearLayout.class);
    target.ivAttachHelp = Utils.findRequiredViewAsType(source, R.id.ivAttachHelp, "field 'ivAttachHelp'", ImageView.class);
    target.frmTransparent = Utils.findRequiredViewAsType(source, R.id.frmTransparent, "field 'frmTransparent'", FrameLayout.class);
    target.scrollMain = Utils.findRequiredViewAsType(source, R.id.scrollMain, "field 'scrollMain'", NestedScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddEditJobActivity target = this.target;
    // The saved target also serves as the bound flag: null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnAttach = null;
    target.rcvAttachFile = null;
    target.lnAttachFile = null;
    target.ivAttachHelp = null;
    target.frmTransparent = null;
    target.scrollMain = null;
  }
}
