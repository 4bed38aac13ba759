/*
 * Binds the views of a week-calendar fragment to its fields and releases them again. For each of
 * the seven days, from Monday to Sunday, the constructor looks up four views in the given source
 * view: a RelativeLayout, a "selected" view, a TextView for the value and a "current" view. Each
 * one is written straight into a package-visible field of the fragment. unbind() then sets the
 * same 28 fields to null. It must run at most once per binding object, after the constructor.
 */
package vn.com.cyretro.amisworld.viewcontroller.job;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import vn.com.cyretro.amisworld.R;

/**
 * Implements ButterKnife's Unbinder, so the binding code keeps the returned object and calls
 * unbind() when the fragment's views are torn down.
 */
public class WeekCalendarFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind() clears it. A null value here means the bindings are
     * already released.
     */
    private WeekCalendarFragment target;

    /**
     * There is only this one constructor, so the caller must pass the fragment's inflated root as
     * source. The fragment has no window to look up views from.
     */
    @UiThread
    public WeekCalendarFragment_ViewBinding(WeekCalendarFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not a
        // RelativeLayout. The quoted string names the field in that error, so a layout missing any
        // day row fails here rather than later with a null field.
        target.rlMonday = Utils.findRequiredViewAsType(source, R.id.rlMonday, "field 'rlMonday'", RelativeLayout.class);
        // The selected and current markers are bound as plain View, so any view type in the layout
        // is accepted for them. Only their presence is required.
        target.viewMondaySelected = Utils.findRequiredView(source, R.id.viewMondaySelected, "field 'viewMondaySelected'");
        target.tvMondayValue = Utils.findRequiredViewAsType(source, R.id.tvMondayValue, "field 'tvMondayValue'", TextView.class);
        target.viewMondayCurrent = Utils.findRequiredView(source, R.id.viewMondayCurrent, "field 'viewMondayCurrent'");
        target.rlTuesday = Utils.findRequiredViewAsType(source, R.id.rlTuesday, "field 'rlTuesday'", RelativeLayout.class);
        target.viewTuesdaySelected = Utils.findRequiredView(source, R.id.viewTuesdaySelected, "field 'viewTuesdaySelected'");
        target.tvTuesdayValue = Utils.findRequiredViewAsType(source, R.id.tvTuesdayValue, "field 'tvTuesdayValue'", TextView.class);
        target.viewTuesdayCurrent = Utils.findRequiredView(source, R.id.viewTuesdayCurrent, "field 'viewTuesdayCurrent'");
        target.rlWednesday = Utils.findRequiredViewAsType(source, R.id.rlWednesday, "field 'rlWednesday'", RelativeLayout.class);
        target.viewWednesdaySelected = Utils.findRequiredView(source, R.id.viewWednesdaySelected, "field 'viewWednesdaySelected'");
        target.tvWednesdayValue = Utils.findRequiredViewAsType(source, R.id.tvWednesdayValue, "field 'tvWednesdayValue'", TextView.class);
        target.viewWednesdayCurrent = Utils.findRequiredView(source, R.id.viewWednesdayCurrent, "field 'viewWednesdayCurrent'");
        target.rlThursday = Utils.findRequiredViewAsType(source, R.id.rlThursday, "field 'rlThursday'", RelativeLayout.class);
        target.viewThursdaySelected = Utils.findRequiredView(source, R.id.viewThursdaySelected, "field 'viewThursdaySelected'");
        target.tvThursdayValue = Utils.findRequiredViewAsType(source, R.id.tvThursdayValue, "field 'tvThursdayValue'", TextView.class);
        target.viewThursdayCurrent = Utils.findRequiredView(source, R.id.viewThursdayCurrent, "field 'viewThursdayCurrent'");
        target.rlFriday = Utils.findRequiredViewAsType(source, R.id.rlFriday, "field 'rlFriday'", RelativeLayout.class);
        target.viewFridaySelected = Utils.findRequiredView(source, R.id.viewFridaySelected, "field 'viewFridaySelected'");
        target.tvFridayValue = Utils.findRequiredViewAsType(source, R.id.tvFridayValue, "field 'tvFridayValue'", TextView.class);
        target.viewFridayCurrent = Utils.findRequiredView(source, R.id.viewFridayCurrent, "field 'viewFridayCurrent'");
        target.rlSaturday = Utils.findRequiredViewAsType(source, R.id.rlSaturday, "field 'rlSaturday'", RelativeLayout.class);
        target.viewSaturdaySelected = Utils.findRequiredView(source, R.id.viewSaturdaySelected, "field 'viewSaturdaySelected'");
        target.tvSaturdayValue = Utils.findRequiredViewAsType(source, R.id.tvSaturdayValue, "field 'tvSaturdayValue'", TextView.class);
        target.viewSaturdayCurrent = Utils.findRequiredView(source, R.id.viewSaturdayCurrent, "field 'viewSaturdayCurrent'");
        target.rlSunday = Utils.findRequiredViewAsType(source, R.id.rlSunday, "field 'rlSunday'", RelativeLayout.class);
        target.viewSundaySelected = Utils.findRequiredView(source, R.id.viewSundaySelected, "field 'viewSundaySelected'");
        target.tvSundayValue = Utils.findRequiredViewAsType(source, R.id.tvSundayValue, "field 'tvSundayValue'", TextView.class);
        target.viewSundayCurrent = Utils.findRequiredView(source, R.id.viewSundayCurrent, "field 'viewSundayCurrent'");
    }

    @Override
    @CallSuper
    public void unbind() {
        WeekCalendarFragment target = this.target;
        // A second call finds target already null and throws. This stops a double unbind from
        // going unnoticed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled. Even if a later step failed, a
        // repeat call would still be rejected.
        this.target = null;

        // Nulling every field drops the fragment's references to the destroyed view tree. Fragment
        // code that touches these fields after unbind() will get a NullPointerException.
        target.rlMonday = null;
        target.viewMondaySelected = null;
        target.tvMondayValue = null;
        target.viewMondayCurrent = null;
        target.rlTuesday = null;
        target.viewTuesdaySelected = null;
        target.tvTuesdayValue = null;
        target.viewTuesdayCurrent = null;
        target.rlWednesday = null;
        target.viewWednesdaySelected = null;
        target.tvWednesdayValue = null;
        target.viewWednesdayCurrent = null;
        target.rlThursday = null;
        target.viewThursdaySelected = null;
        target.tvThursdayValue = null;
        target.viewThursdayCurrent = null;
        target.rlFriday = null;
        target.viewFridaySelected = null;
        target.tvFridayValue = null;
        target.viewFridayCurrent = null;
        target.rlSaturday = null;
        target.viewSaturdaySelected = null;
        target.tvSaturdayValue = null;
        target.viewSaturdayCurrent = null;
        target.rlSunday = null;
        target.viewSundaySelected = null;
        target.tvSundayValue = null;
        target.viewSundayCurrent = null;
    }
}
