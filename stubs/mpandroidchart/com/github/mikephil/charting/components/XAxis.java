// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.XAxis (library not served).
package com.github.mikephil.charting.components;

/**
 * The horizontal axis: where it sits and how far its labels are turned.
 */
public class XAxis extends AxisBase {

    /** Where the x axis is drawn. */
    public enum XAxisPosition {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private float mLabelRotationAngle;

    public void setPosition(XAxisPosition position) {
        mPosition = position;
    }

    public void setLabelRotationAngle(float angle) {
        mLabelRotationAngle = angle;
    }
}
