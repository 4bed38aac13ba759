// Stand-in for com.github.jjobes.slidedatetimepicker.SlideDateTimeListener (SlideDateTimePicker, library not served).
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * Told the date and time the user picked, or that the picker was cancelled.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /**
     * Called when the user cancels the picker; does nothing unless overridden.
     */
    public void onDateTimeCancel() {
    }
}
