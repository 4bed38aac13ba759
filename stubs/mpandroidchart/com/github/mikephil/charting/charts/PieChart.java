// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.PieChart (library not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;

/**
 * A pie chart with text in its centre.
 */
public class PieChart extends Chart<PieData> {

    private CharSequence mCenterText = "";
    private boolean mDrawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    /**
     * Sets the text in the centre of the pie; null means none.
     */
    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
        invalidate();
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }
}
