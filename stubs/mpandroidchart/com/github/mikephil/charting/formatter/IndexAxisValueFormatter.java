// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.formatter.IndexAxisValueFormatter (library not served).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

import java.util.Collection;

/**
 * Labels an axis from a list: the value, rounded to the nearest whole number, is the index of
 * the label. Values outside the list get an empty label.
 */
public class IndexAxisValueFormatter implements IAxisValueFormatter {

    private final String[] mValues;

    /**
     * Makes a formatter with no labels.
     */
    public IndexAxisValueFormatter() {
        this((String[]) null);
    }

    public IndexAxisValueFormatter(String[] values) {
        mValues = values == null ? new String[0] : values;
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        this(values == null ? null : values.toArray(new String[0]));
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = Math.round(value);
        if (index < 0 || index >= mValues.length) {
            return "";
        }
        return mValues[index];
    }
}
