/*
 * Connects OvertimeFromToDateFragment's view fields to the views of a layout and later clears
 * them. The constructor looks up each id in source, requires the view to exist with the stated
 * type, and assigns it to the matching field. unbind sets each of those fields back to null, and
 * it may be called once.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.overtime;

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

public class OvertimeFromToDateFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null to detect a second call.
     */
    private OvertimeFromToDateFragment target;

    @UiThread
    public OvertimeFromToDateFragment_ViewBinding(OvertimeFromToDateFragment target, View source) {
        this.target = target;

        // Each lookup names its field in the error message, so a missing or mistyped view reports
        // which field failed. The first failure stops the assignments after it.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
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
        target.lnWheelPicker = Utils.findRequiredViewAsType(source, R.id.lnWheelPicker, "field 'lnWheelPicker'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OvertimeFromToDateFragment target = this.target;
        // A second unbind throws IllegalStateException instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any use of these views from the fragment sees null.
        target.ivBack = null;
        target.tvTitle = null;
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
        target.lnWheelPicker = null;
    }
}
