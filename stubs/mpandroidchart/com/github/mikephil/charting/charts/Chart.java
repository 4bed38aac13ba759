// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.charts.Chart (library not served).
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * Base of all charts: a plain view that keeps its data, legend, description, marker and
 * selection listener. It draws nothing. Highlighting a value selects the entry it points at,
 * refreshes the marker with it and, when asked, tells the listener.
 */
public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    private T mData;
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarker;
    private boolean mHighlightPerTapEnabled = true;
    private final float[] mExtraOffsets = new float[4];

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    public T getData() {
        return mData;
    }

    /**
     * Sets the data to show.
     */
    public void setData(T data) {
        mData = data;
        invalidate();
    }

    /**
     * Removes the data.
     */
    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * Called after the data was changed; the chart is drawn again.
     */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
    }

    /**
     * Starts the x-axis animation; with nothing drawn it only redraws the view.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    /**
     * Starts the y-axis animation; with nothing drawn it only redraws the view.
     */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /**
     * Highlights a value without telling the listener; null clears the highlight.
     */
    public void highlightValue(Highlight high) {
        highlightValue(high, false);
    }

    /**
     * Highlights the value the highlight points at, as a tap does. A highlight that points at no
     * entry, or null, clears the selection. The marker is refreshed with the entry; when
     * callListener is set the listener gets onValueSelected or onNothingSelected.
     */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) {
            e = mData.getEntryForHighlight(high);
        }
        if (e != null && mMarker != null) {
            mMarker.refreshContent(e, high);
        }
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high);
            }
        }
        invalidate();
    }
}
