// Stand-in for com.aigestudio.wheelpicker.widgets.WheelYearPicker (WheelPicker, library not served).
package com.aigestudio.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A wheel of the years 1000 to 3000, starting on the current year.
 */
public class WheelYearPicker extends WheelPicker {

    private static final int YEAR_START = 1000;
    private static final int YEAR_END = 3000;

    /**
     * Wheel items are the years 1000 to 3000, so year y sits at position y-1000, and years outside
     * that range are clamped to its ends.
     */
    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> years = new ArrayList<>();
        for (int year = YEAR_START; year <= YEAR_END; year++) {
            years.add(year);
        }
        setData(years);
        setSelectedYear(Calendar.getInstance().get(Calendar.YEAR));
    }

    public void setSelectedYear(int year) {
        setSelectedItemPosition(year - YEAR_START);
    }

    public int getCurrentYear() {
        return YEAR_START + getCurrentItemPosition();
    }
}
