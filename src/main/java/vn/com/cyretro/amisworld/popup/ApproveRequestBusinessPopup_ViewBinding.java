/*
 * Connects an ApproveRequestBusinessPopup to its layout, filling its three @BindView LinearLayout
 * fields from the given source view and clearing them on unbind; ButterKnife.bind in that popup
 * reaches this class.
 */
package vn.com.cyretro.amisworld.popup;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class ApproveRequestBusinessPopup_ViewBinding implements Unbinder {
  private ApproveRequestBusinessPopup target;

  @UiThread
  public ApproveRequestBusinessPopup_ViewBinding(ApproveRequestBusinessPopup target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is absent from the source view or has another view
    // type, so the layout must hold all three rows.
    target.lnApprove = Utils.findRequiredViewAsType(source, R.id.lnApprove, "field 'lnApprove'", LinearLayout.class);
    target.lnEdit = Utils.findRequiredViewAsType(source, R.id.lnEdit, "field 'lnEdit'", LinearLayout.class);
    target.lnNotApprove = Utils.findRequiredViewAsType(source, R.id.lnNotApprove, "field 'lnNotApprove'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApproveRequestBusinessPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnApprove = null;
    target.lnEdit = null;
    target.lnNotApprove = null;
  }
}
