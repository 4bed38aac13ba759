// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.highlight.Highlight (library not served).
package com.github.mikephil.charting.highlight;

/**
 * A selected value: the x of the entry (for pie charts the index of the slice), the data set it
 * is in and, for stacked bars, the segment (-1 when the entry is not stacked).
 */
public class Highlight {

    private final float mX;
    private final int mDataSetIndex;
    private final int mStackIndex;

    public Highlight(float x, int dataSetIndex) {
        this(x, dataSetIndex, -1);
    }

    public Highlight(float x, int dataSetIndex, int stackIndex) {
        mX = x;
        mDataSetIndex = dataSetIndex;
        mStackIndex = stackIndex;
    }

    public float getX() {
        return mX;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public int getStackIndex() {
        return mStackIndex;
    }
}
