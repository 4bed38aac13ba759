// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.CandleEntry (library not served).
package com.github.mikephil.charting.data;

/**
 * A candle: high, low, open and close; its y is the middle of high and low.
 */
public class CandleEntry extends Entry {

    private final float mHigh;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        mHigh = high;
    }

    public float getHigh() {
        return mHigh;
    }
}
