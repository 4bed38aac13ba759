/*
 * Assigns the six annotated view fields of a BaseFormListDetail by looking each one up by id under
 * a root view. A lookup fails when the view is missing or has the wrong type. unbind nulls the
 * same fields and may run only once.
 */
package vn.com.cyretro.amisworld.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class BaseFormListDetail_ViewBinding implements Unbinder {
  private BaseFormListDetail target;

  @UiThread
  public BaseFormListDetail_ViewBinding(BaseFormListDetail target) {
    // With only an activity, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseFormListDetail_ViewBinding(BaseFormListDetail target, View source) {
    this.target = target;

    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.footerAd, "field 'layout'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'btnBack'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFormListDetail target = this.target;
    // Clearing target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSave = null;
    target.layout = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.ivEdit = null;
    target.ivCancel = null;
  }
}
