// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.DataSet (library not served).
package com.github.mikephil.charting.data;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries with the settings used to show them: colours, value text and the
 * formatter for it, and whether the values are drawn and can be highlighted.
 */
public abstract class DataSet<T extends Entry> {

    private final List<T> mValues;
    private final String mLabel;
    private List<Integer> mColors = new ArrayList<>();
    private IValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private int mValueTextColor = Color.BLACK;
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public String getLabel() {
        return mLabel;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    /**
     * Returns the first entry at the given x, or null when there is none.
     */
    public T getEntryForXValue(float x) {
        for (T e : mValues) {
            if (e.getX() == x) {
                return e;
            }
        }
        return null;
    }

    /**
     * The colour of the bar, slice or stack segment at the index: the set's colours in turn
     * (black when the set has none).
     */
    public int getColor(int index) {
        return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size());
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    /**
     * Sets the colours from colour resource ids.
     */
    public void setColors(int[] colors, Context c) {
        mColors = new ArrayList<>();
        for (int id : colors) {
            mColors.add(ContextCompat.getColor(c, id));
        }
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }
}
