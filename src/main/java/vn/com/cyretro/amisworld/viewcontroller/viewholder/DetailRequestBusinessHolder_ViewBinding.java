/*
 * Binds the six views of DetailRequestBusinessHolder from a row view and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type, failing when a
 * view is missing or has another type. unbind nulls every field and then the target.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DetailRequestBusinessHolder_ViewBinding implements Unbinder {
  private DetailRequestBusinessHolder target;

  @UiThread
  public DetailRequestBusinessHolder_ViewBinding(DetailRequestBusinessHolder target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", TextView.class);
    target.tvFromToDate = Utils.findRequiredViewAsType(source, R.id.tvFromToDate, "field 'tvFromToDate'", TextView.class);
    target.tvProposedDate = Utils.findRequiredViewAsType(source, R.id.tvProposedDate, "field 'tvProposedDate'", TextView.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tvApprove, "field 'tvApprove'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailRequestBusinessHolder target = this.target;
    // Clearing target before the fields makes unbind one-shot, so a repeated call is rejected with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvGoal = null;
    target.tvFromToDate = null;
    target.tvProposedDate = null;
    target.tvApprove = null;
    target.ivOption = null;
  }
}
