/*
 * Dialog fragment registered as a time-set listener whose callback ignores the chosen hour and
 * minute.
 */
package vn.com.cyretro.amisworld.base;

import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.widget.TimePicker;

public class TimePickerFragment extends DialogFragment
        implements TimePickerDialog.OnTimeSetListener {

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    }
}
