// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.utils.MPPointF (library not served).
package com.github.mikephil.charting.utils;

/**
 * A point with float coordinates; marker views return one as the offset from the touched point.
 */
public class MPPointF {

    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
