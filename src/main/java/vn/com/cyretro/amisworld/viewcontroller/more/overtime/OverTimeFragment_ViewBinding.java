/*
 * Butter Knife binding for OverTimeFragment. The constructor looks up the back icon, the Done
 * text, the list and the two total labels in the given root view and writes them into the
 * fragment's fields; unbind clears them again.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class OverTimeFragment_ViewBinding implements Unbinder {
  private OverTimeFragment target;

  @UiThread
  public OverTimeFragment_ViewBinding(OverTimeFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the ID is missing from source or
    // the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.tvDone, "field 'tvDone'", TextView.class);
    target.rcvData = Utils.findRequiredViewAsType(source, R.id.rcvData, "field 'rcvData'", RecyclerView.class);
    target.tvTotalApplication = Utils.findRequiredViewAsType(source, R.id.tvTotalApplication, "field 'tvTotalApplication'", TextView.class);
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tvTotalHour, "field 'tvTotalHour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OverTimeFragment target = this.target;
    // Clearing target first makes a second unbind call fail instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvDone = null;
    target.rcvData = null;
    target.tvTotalApplication = null;
    target.tvTotalHour = null;
  }
}
