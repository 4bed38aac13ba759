/*
 * Sets and clears the view fields of DetailHistoryBusinessHolder: the constructor looks up each id
 * in the source view and casts it to the field's type, and unbind sets the same fields back to
 * null. findRequiredViewAsType fails when an id is missing or has the wrong type, naming the field
 * in its message.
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

public class DetailHistoryBusinessHolder_ViewBinding implements Unbinder {
  private DetailHistoryBusinessHolder target;

  @UiThread
  public DetailHistoryBusinessHolder_ViewBinding(DetailHistoryBusinessHolder target, View source) {
    this.target = target;

    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tvAddress, "field 'tvAddress'", TextView.class);
    target.tvGoal = Utils.findRequiredViewAsType(source, R.id.tvGoal, "field 'tvGoal'", TextView.class);
    target.tvFromToDate = Utils.findRequiredViewAsType(source, R.id.tvFromToDate, "field 'tvFromToDate'", TextView.class);
    target.tvProposedDate = Utils.findRequiredViewAsType(source, R.id.tvProposedDate, "field 'tvProposedDate'", TextView.class);
    target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tvApprove, "field 'tvApprove'", TextView.class);
    target.ivOption = Utils.findRequiredViewAsType(source, R.id.ivOption, "field 'ivOption'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailHistoryBusinessHolder target = this.target;
    // A second unbind throws, because the first one cleared target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvGoal = null;
    target.tvFromToDate = null;
    target.tvProposedDate = null;
    target.tvApprove = null;
    target.ivOption = null;
    target.tvStatus = null;
  }
}
