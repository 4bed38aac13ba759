// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.LineDataSet (library not served).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * A line through its entries, with the look of the line and of the circles on its points.
 */
public class LineDataSet extends DataSet<Entry> {

    /** How the line joins the points. */
    public enum Mode {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private int mCircleColor;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private float mLineWidth = 2.5f;
    private int mFillColor;

    public LineDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setCircleRadius(float radius) {
        mCircleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        mCircleHoleRadius = radius;
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }
}
