// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.MarkerView (library not served).
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * The pop-up shown at a highlighted value, inflated from a layout. Subclasses fill it in
 * refreshContent; the chart calls that whenever a value is highlighted.
 */
public class MarkerView extends RelativeLayout {

    private Chart<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * Sets the chart the marker is shown on, so it can be kept inside the chart's bounds.
     */
    public void setChartView(Chart<?> chart) {
        mChart = chart;
    }

    /**
     * Returns how far the marker is moved from the highlighted point; none by default.
     */
    public MPPointF getOffset() {
        return new MPPointF();
    }

    /**
     * Measures and lays out the marker again so its size fits the content just set.
     */
    public void refreshContent(Entry e, Highlight highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
