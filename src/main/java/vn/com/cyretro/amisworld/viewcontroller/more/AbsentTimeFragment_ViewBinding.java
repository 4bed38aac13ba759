/*
 * Connects the fragment's view fields to layout views by id and clears them again. The constructor
 * finds each id under the source view and casts it to the field's type through ButterKnife's
 * required lookup. unbind drops the target first, then nulls every field, so views are not held
 * after teardown. A second unbind throws.
 */
package vn.com.cyretro.amisworld.viewcontroller.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.savvi.rangedatepicker.CalendarPickerView;

import vn.com.cyretro.amisworld.R;

public class AbsentTimeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state marks bindings as already cleared.
   */
  private AbsentTimeFragment target;

  @UiThread
  public AbsentTimeFragment_ViewBinding(AbsentTimeFragment target, View source) {
    this.target = target;

    // Each lookup is required, and the quoted field name is what the lookup's error message
    // reports if the id is absent or has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tvSave, "field 'tvSave'", TextView.class);
    target.lnFromDate = Utils.findRequiredViewAsType(source, R.id.lnFromDate, "field 'lnFromDate'", LinearLayout.class);
    target.tvFromDateTitle = Utils.findRequiredViewAsType(source, R.id.tvFromDateTitle, "field 'tvFromDateTitle'", TextView.class);
    target.tvFromDateValue = Utils.findRequiredViewAsType(source, R.id.tvFromDateValue, "field 'tvFromDateValue'", TextView.class);
    target.lnToDate = Utils.findRequiredViewAsType(source, R.id.lnToDate, "field 'lnToDate'", LinearLayout.class);
    target.tvToDateTitle = Utils.findRequiredViewAsType(source, R.id.tvToDateTitle, "field 'tvToDateTitle'", TextView.class);
    target.tvToDateValue = Utils.findRequiredViewAsType(source, R.id.tvToDateValue, "field 'tvToDateValue'", TextView.class);
    target.calendarPickerView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarPickerView'", CalendarPickerView.class);
    target.wheelHour = Utils.findRequiredViewAsType(source, R.id.wheelHour, "field 'wheelHour'", WheelPicker.class);
    target.wheelMin = Utils.findRequiredViewAsType(source, R.id.wheelMin, "field 'wheelMin'", WheelPicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsentTimeFragment target = this.target;
    // The check runs before clearing, so a repeated unbind throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvSave = null;
    target.lnFromDate = null;
    target.tvFromDateTitle = null;
    target.tvFromDateValue = null;
    target.lnToDate = null;
    target.tvToDateTitle = null;
    target.tvToDateValue = null;
    target.calendarPickerView = null;
    target.wheelHour = null;
    target.wheelMin = null;
  }
}
