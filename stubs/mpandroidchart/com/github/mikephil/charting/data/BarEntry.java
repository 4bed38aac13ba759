// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.BarEntry (library not served).
package com.github.mikephil.charting.data;

/**
 * A bar. A stacked bar keeps its segment values; its y is their sum.
 */
public class BarEntry extends Entry {

    private float[] mYVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    public BarEntry(float x, float[] vals) {
        super(x, sum(vals));
        mYVals = vals;
    }

    /**
     * Returns the segment values of a stacked bar, or null for a plain bar.
     */
    public float[] getYVals() {
        return mYVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        if (vals != null) {
            for (float v : vals) {
                sum += v;
            }
        }
        return sum;
    }
}
