/*
 * Fills each view field of a go-home-early row holder by looking up its resource id in the row
 * view, and clears those fields again on unbind. The target field is the shared state between the
 * two steps: the constructor sets it and unbind reads it and then nulls it. Unbind must follow
 * construction and may run only once, because a second call finds no target and throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class RegisterGoHomeEarlyAdapter$RegisterGoHomeEarlyViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled; unbind sets it to null so that a repeated unbind
   * can be detected.
   */
  private RegisterGoHomeEarlyAdapter.RegisterGoHomeEarlyViewHolder target;

  @UiThread
  public RegisterGoHomeEarlyAdapter$RegisterGoHomeEarlyViewHolder_ViewBinding(
      RegisterGoHomeEarlyAdapter.RegisterGoHomeEarlyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.tvTitleFromDate = Utils.findRequiredViewAsType(source, R.id.tvTitleFromDate, "field 'tvTitleFromDate'", TextView.class);
    target.tvTitleToDate = Utils.findRequiredViewAsType(source, R.id.tvTitleToDate, "field 'tvTitleToDate'", TextView.class);
    target.tvTitleToFirst = Utils.findRequiredViewAsType(source, R.id.tvTitleToFirst, "field 'tvTitleToFirst'", TextView.class);
    target.tvTitleGoLater = Utils.findRequiredViewAsType(source, R.id.tvTitleGoLater, "field 'tvTitleGoLater'", TextView.class);
    target.lnTitle = Utils.findRequiredViewAsType(source, R.id.lnTitle, "field 'lnTitle'", LinearLayout.class);
    target.tvFromDate = Utils.findRequiredViewAsType(source, R.id.tvFromDate, "field 'tvFromDate'", TextView.class);
    target.tvToDate = Utils.findRequiredViewAsType(source, R.id.tvToDate, "field 'tvToDate'", TextView.class);
    target.tvToFirst = Utils.findRequiredViewAsType(source, R.id.tvToFirst, "field 'tvToFirst'", TextView.class);
    target.tvGoLater = Utils.findRequiredViewAsType(source, R.id.tvGoLater, "field 'tvGoLater'", TextView.class);
    target.tvApplyFor = Utils.findRequiredViewAsType(source, R.id.tvApplyFor, "field 'tvApplyFor'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tvReason, "field 'tvReason'", TextView.class);
    target.lnBody = Utils.findRequiredViewAsType(source, R.id.lnBody, "field 'lnBody'", LinearLayout.class);
    target.ivDropDown = Utils.findRequiredViewAsType(source, R.id.ivDropDown, "field 'ivDropDown'", ImageView.class);
    // lineShadow is typed as a plain View, so only its presence is checked, not its class.
    target.lineShadow = Utils.findRequiredView(source, R.id.lineShadow, "field 'lineShadow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterGoHomeEarlyAdapter.RegisterGoHomeEarlyViewHolder target = this.target;
    // Throwing here makes a second unbind fail loudly instead of silently re-clearing a holder
    // that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row's views, mirroring each
    // assignment made in the constructor.
    target.tvTitleFromDate = null;
    target.tvTitleToDate = null;
    target.tvTitleToFirst = null;
    target.tvTitleGoLater = null;
    target.lnTitle = null;
    target.tvFromDate = null;
    target.tvToDate = null;
    target.tvToFirst = null;
    target.tvGoLater = null;
    target.tvApplyFor = null;
    target.tvReason = null;
    target.lnBody = null;
    target.ivDropDown = null;
    target.lineShadow = null;
  }
}
