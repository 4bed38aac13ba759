/*
 * Connects SearchEmployeeViewHolder's ten view fields to the views of one contact row and clears
 * them again. The constructor looks up each id in source and assigns the view with a class check.
 * unbind nulls the same fields and drops the target, so clearing works only once per binding.
 */
package vn.com.cyretro.amisworld.viewcontroller.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SearchEmployeeViewHolder_ViewBinding implements Unbinder {
  private SearchEmployeeViewHolder target;

  @UiThread
  public SearchEmployeeViewHolder_ViewBinding(SearchEmployeeViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another class, so the row layout
    // must contain all ten ids with these exact types.
    target.ivChoice = Utils.findRequiredViewAsType(source, R.id.ivChoice, "field 'ivChoice'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    // lnEmployee must be a RelativeLayout, while lnHeader below must be a LinearLayout.
    target.lnEmployee = Utils.findRequiredViewAsType(source, R.id.lnEmployee, "field 'lnEmployee'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
    target.lnHeader = Utils.findRequiredViewAsType(source, R.id.lnHeader, "field 'lnHeader'", LinearLayout.class);
    // ivCheck and ivCall are checked as ImageView like the other images.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.ivCall, "field 'ivCall'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchEmployeeViewHolder target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a later unbind sees null and fails at the check above.
    this.target = null;

    target.ivChoice = null;
    target.ivAvatar = null;
    target.tvTitle = null;
    target.tvName = null;
    target.lnEmployee = null;
    target.rlContent = null;
    target.tvHeader = null;
    target.lnHeader = null;
    target.ivCheck = null;
    target.ivCall = null;
  }
}
