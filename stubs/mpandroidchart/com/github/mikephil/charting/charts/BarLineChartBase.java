// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.BarLineChartBase (library not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;

/**
 * A chart with an x axis and a left and right y axis, and the touch settings for zoom and drag.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean mPinchZoomEnabled;
    private boolean mScaleEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mDrawGridBackground;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The x-axis label at the entry's x, through the axis formatter the app set. With centred
     * labels the label of i stands in the middle of [i, i+1], so an entry there takes label i.
     */
    @Override
    protected String getEntryLabel(Entry e) {
        float x = mXAxis.isCenterAxisLabelsEnabled() ? (float) Math.floor(e.getX()) : e.getX();
        return mXAxis.getValueFormatter() == null ? super.getEntryLabel(e) : mXAxis.getValueFormatter().getFormattedValue(x, mXAxis);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }
}
