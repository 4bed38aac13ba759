// Stand-in for com.aigestudio.wheelpicker.widgets.WheelMonthPicker (WheelPicker, library not served).
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of the months 1 to 12, starting on the current month.
 */
public class WheelMonthPicker extends WheelPicker {

    /**
     * Wheel items are the months 1 to 12, so month m sits at position m-1.
     */
    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> months = new ArrayList<>();
        for (int month = 1; month <= 12; month++) {
            months.add(month);
        }
        setData(months);
        setSelectedMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    public void setSelectedMonth(int month) {
        setSelectedItemPosition(month - 1);
    }

    public int getCurrentMonth() {
        return getCurrentItemPosition() + 1;
    }
}
