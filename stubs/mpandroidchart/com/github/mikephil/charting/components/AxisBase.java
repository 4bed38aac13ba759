// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.AxisBase (library not served).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Settings of an axis: its range, label step and count, what lines and labels are drawn and the
 * formatter that makes the labels.
 */
public abstract class AxisBase extends ComponentBase {

    private IAxisValueFormatter mValueFormatter;
    private float mGranularity = 1f;
    private boolean mGranularityEnabled;
    private float mAxisMinimum;
    private float mAxisMaximum;
    private boolean mCustomAxisMin;
    private boolean mCustomAxisMax;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mCenterAxisLabels;
    private boolean mDrawLimitLinesBehindData;

    public IAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setValueFormatter(IAxisValueFormatter f) {
        mValueFormatter = f;
    }

    /**
     * Sets the smallest step between labels and turns the step on.
     */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    /**
     * Fixes the lower end of the axis.
     */
    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
    }

    /**
     * Fixes the upper end of the axis.
     */
    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
    }

    public void setLabelCount(int count) {
        mLabelCount = count;
    }

    /**
     * Sets the number of labels; with force set, exactly that many are drawn.
     */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = count;
        mForceLabels = force;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public void setCenterAxisLabels(boolean enabled) {
        mCenterAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return mCenterAxisLabels;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLinesBehindData = enabled;
    }
}
