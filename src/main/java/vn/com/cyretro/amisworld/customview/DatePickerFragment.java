/*
 * Shows a date picker dialog preset to a stored date with a 1-based month, and passes the picked
 * date to a registered callback. The same stored date is the bound that setMaxDate and setMinDate
 * apply, which works only once the dialog exists. The date survives re-creation through the saved
 * instance state bundle.
 */
package vn.com.cyretro.amisworld.customview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnDateSet onDateSet;
    // month is 1-based
    int year, month, day;

    public DatePickerFragment() {
    }

    public DatePickerFragment(int year,int month,int day) {
        this.year=year;
        this.month=month;
        this.day=day;
    }

    /**
     * getDialog gives null until onCreateDialog has run, so an earlier call fails on the null
     * dialog and the exception goes to the common handler.
     */
    public void setMaxDate(){
        try{
            Calendar calendar=Calendar.getInstance();
            // Calendar months are 0-based, so month 3 becomes 2, which is March; the time of day
            // stays at the current time.
            calendar.set(year,month - 1,day);
            DatePickerDialog dialog=(DatePickerDialog)this.getDialog();
            dialog.getDatePicker().setMaxDate(calendar.getTime().getTime());
        }
        catch (Exception e){
            MISACommon.handleException(e);
        }
    }
    /**
     * Works like setMaxDate but makes the stored date the earliest selectable day.
     */
    public void setMinDate(){
        try{
            Calendar calendar=Calendar.getInstance();
            calendar.set(year,month - 1,day);
            DatePickerDialog dialog=(DatePickerDialog)this.getDialog();
            dialog.getDatePicker().setMinDate(calendar.getTime().getTime());
        }
        catch (Exception e){
            MISACommon.handleException(e);
        }
    }
    public interface OnDateSet {
        public void doAction(int year, int monthOfYear, int dayOfMonth);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Each stored field serves as the default when its key is missing.
            year = savedInstanceState.getInt("year", year);
            month = savedInstanceState.getInt("month", month);
            day = savedInstanceState.getInt("day", day);
        }
        // The picker takes a 0-based month, so the stored 1-based month is lowered by one.
        return new DatePickerDialog(getActivity(), this, year, month - 1, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Adding one gives listeners the 1-based month the constructor takes. A picker the system
        // re-created has no listener, and its pick is dropped.
        if (onDateSet != null)
            onDateSet.doAction(year, month + 1, day);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These are the initial date, not the user's pick, since onDateSet never changes the
        // fields.
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
    }

    public void setOnDateSet(OnDateSet onDateSet) {
        this.onDateSet = onDateSet;
    }
}
