// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.Entry (library not served).
package com.github.mikephil.charting.data;

/**
 * One value of a chart: its x position, its y value and any object the caller attaches to it.
 */
public class Entry {

    private float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) {
        mX = x;
        mY = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
