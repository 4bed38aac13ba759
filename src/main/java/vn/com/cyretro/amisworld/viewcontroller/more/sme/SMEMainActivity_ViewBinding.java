/*
 * Connects SMEMainActivity's three view fields to views found by ID, and clears them on unbind.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.sme;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class SMEMainActivity_ViewBinding implements Unbinder {
  private SMEMainActivity target;

  @UiThread
  public SMEMainActivity_ViewBinding(SMEMainActivity target) {
    // Uses the window's decor view as the root, so lookups search the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SMEMainActivity_ViewBinding(SMEMainActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.lnFinancial = Utils.findRequiredViewAsType(source, R.id.lnFinancial, "field 'lnFinancial'", LinearLayout.class);
    target.lnAccountant = Utils.findRequiredViewAsType(source, R.id.lnAccountant, "field 'lnAccountant'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SMEMainActivity target = this.target;
    // A second unbind throws because the target is already cleared; the first call nulls the three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.lnFinancial = null;
    target.lnAccountant = null;
  }
}
