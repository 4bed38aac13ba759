/*
 * Binds and unbinds DialogChooseDateMisaDashboard's views by id for ButterKnife. The constructor
 * fills the target's annotated fields from the inflated view, and unbind sets those fields and the
 * stored target to null, so each binding can be released once.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;

import vn.com.cyretro.amisworld.R;

public class DialogChooseDateMisaDashboard_ViewBinding implements Unbinder {
  private DialogChooseDateMisaDashboard target;

  @UiThread
  public DialogChooseDateMisaDashboard_ViewBinding(DialogChooseDateMisaDashboard target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, and the message
    // names the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.lnFromTo = Utils.findRequiredViewAsType(source, R.id.lnFromTo, "field 'lnFromTo'", LinearLayout.class);
    target.wheelMonth = Utils.findRequiredViewAsType(source, R.id.wheelMonth, "field 'wheelMonth'", WheelMonthPicker.class);
    target.wheelYear = Utils.findRequiredViewAsType(source, R.id.wheelYear, "field 'wheelYear'", WheelYearPicker.class);
    target.wheelOnlyYear = Utils.findRequiredViewAsType(source, R.id.wheelOnlyYear, "field 'wheelOnlyYear'", WheelYearPicker.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tvAccept, "field 'tvAccept'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogChooseDateMisaDashboard target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the dialog's references to its views once they are released.
    target.tvTitle = null;
    target.lnFromTo = null;
    target.wheelMonth = null;
    target.wheelYear = null;
    target.wheelOnlyYear = null;
    target.tvCancel = null;
    target.tvAccept = null;
  }
}
