// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimePicker (SlideDateTimePicker,
// library not served). Uses Android's own date and time picker dialogs.
package com.github.jjobes.slidedatetimepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Lets the user pick a date and then a time, starting from the initial date, and reports the
 * result to the listener. Cancelling either step reports onDateTimeCancel.
 */
public class SlideDateTimePicker {

    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.mFragmentManager;
        mListener = builder.mListener;
        mInitialDate = builder.mInitialDate == null ? new Date() : builder.mInitialDate;
    }

    /**
     * Shows the date picker; the time picker follows once a date is set.
     */
    public void show() {
        // Shows Android's own date dialog and then a separate time dialog, whereas the library
        // shows a single dialog in which the user slides between a date tab and a time tab.
        PickerFragment fragment = new PickerFragment();
        fragment.mListener = mListener;
        fragment.mCalendar.setTime(mInitialDate);
        fragment.show(mFragmentManager, TAG);
    }

    /**
     * Collects the picker's settings.
     */
    public static class Builder {

        private final FragmentManager mFragmentManager;
        private SlideDateTimeListener mListener;
        private Date mInitialDate;

        public Builder(FragmentManager fm) {
            mFragmentManager = fm;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            mInitialDate = initialDate;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }

    /**
     * Holds the date dialog; after a date is set it opens the time dialog.
     */
    public static class PickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

        private final Calendar mCalendar = Calendar.getInstance();
        private SlideDateTimeListener mListener;
        private Context mContext;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            mContext = requireContext();
            return new DatePickerDialog(mContext, this, mCalendar.get(Calendar.YEAR),
                    mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            mCalendar.set(year, month, dayOfMonth);
            // The clock format follows the device's setting here, whereas the library's Builder
            // has setIs24HourTime so the caller can choose it.
            TimePickerDialog timeDialog = new TimePickerDialog(mContext, this,
                    mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE),
                    DateFormat.is24HourFormat(mContext));
            timeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mListener != null) {
                        mListener.onDateTimeCancel();
                    }
                }
            });
            timeDialog.show();
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            mCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
            mCalendar.set(Calendar.MINUTE, minute);
            if (mListener != null) {
                mListener.onDateTimeSet(mCalendar.getTime());
            }
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            super.onCancel(dialog);
            if (mListener != null) {
                mListener.onDateTimeCancel();
            }
        }
    }
}
