/*
 * Connects seven views in a fragment's layout to fields of DetailAbsentFragment and clears them
 * again. The constructor looks up each ID in the source view with Utils.findRequiredViewAsType,
 * which throws if a view is missing or has the wrong type. unbind nulls those fields and works
 * only once; a second call throws IllegalStateException.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

public class DetailAbsentFragment_ViewBinding implements Unbinder {
  private DetailAbsentFragment target;

  @UiThread
  public DetailAbsentFragment_ViewBinding(DetailAbsentFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the view is missing or has the
    // wrong type.
    target.lnRelateApplicationMain = Utils.findRequiredViewAsType(source, R.id.lnRelateApplicationMain, "field 'lnRelateApplicationMain'", LinearLayout.class);
    target.lnRelateApplication = Utils.findRequiredViewAsType(source, R.id.lnRelateApplication, "field 'lnRelateApplication'", LinearLayout.class);
    target.tvRelateApplicationCount = Utils.findRequiredViewAsType(source, R.id.tvRelateApplicationCount, "field 'tvRelateApplicationCount'", TextView.class);
    target.tvTotalHour = Utils.findRequiredViewAsType(source, R.id.tvTotalHour, "field 'tvTotalHour'", TextView.class);
    target.lnUnpaidDay = Utils.findRequiredViewAsType(source, R.id.lnUnpaidDay, "field 'lnUnpaidDay'", LinearLayout.class);
    target.tvUnpaidDay = Utils.findRequiredViewAsType(source, R.id.tvUnpaidDay, "field 'tvUnpaidDay'", TextView.class);
    target.tvApproverNameChecked = Utils.findRequiredViewAsType(source, R.id.tvApproverNameChecked, "field 'tvApproverNameChecked'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAbsentFragment target = this.target;
    // The guard relies on the target being nulled next, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to its views, so they can be released
    // once its view is gone.
    target.lnRelateApplicationMain = null;
    target.lnRelateApplication = null;
    target.tvRelateApplicationCount = null;
    target.tvTotalHour = null;
    target.lnUnpaidDay = null;
    target.tvUnpaidDay = null;
    target.tvApproverNameChecked = null;
  }
}
