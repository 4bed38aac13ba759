/*
 * A platform DialogFragment that shows a TimePickerDialog in the device-default light theme and a
 * 12-hour clock, and passes the picked time to an IListener. newInstance keeps the starting hour
 * and minute both in fields and in arguments. onCreateDialog reads the arguments back and builds
 * the picker each time the dialog is created.
 */
package vn.com.cyretro.amisworld.customview.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TimePicker;

public class TimePickerTheme extends DialogFragment {
    private TimePickerDialog timePickerDialog;
    private Activity mActivity;
    private int mHour, mMunite;
    private IListener iListener;

    // Instances
    public static TimePickerTheme newInstance(Activity mActivity, int hour, int munite, IListener iListener) {
        // Hour and minute are also stored in the arguments Bundle so a re-created fragment keeps
        // them; the Activity and listener live only in fields.
        Bundle args = new Bundle();
        TimePickerTheme fragment = new TimePickerTheme();
        fragment.mActivity = mActivity;
        fragment.mHour = hour;
        fragment.mMunite = munite;
        fragment.iListener = iListener;
        args.putInt("hour", hour);
        args.putInt("munite", munite);
        fragment.setArguments(args);
        return fragment;
    }

    int isSelect = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Argument values take priority, and the fields serve only as defaults when a key is
            // absent.
            mHour = args.getInt("hour", mHour);
            mMunite = args.getInt("munite", mMunite);
        }
        // With is24HourView false the picker shows AM/PM. The hour is still given and returned as
        // 0 to 23, so 14 displays as 2 PM and comes back as 14.
        timePickerDialog = new TimePickerDialog(getActivity(),
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // A picker the system re-created has no listener, and its pick is dropped.
                if (iListener != null) {
                    iListener.onSetTime(hourOfDay, minute);
                }
            }
        }, mHour, mMunite, false);
        return timePickerDialog;
    }

    public interface IListener {
        void onSetTime(int hour, int munite);
    }
}
