// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.BarChart (library not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

/**
 * A bar chart.
 */
public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return getData();
    }

    /**
     * Only stores the flag and draws no shadow, unlike MPAndroidChart, which draws a shadow behind
     * each bar.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }
}
