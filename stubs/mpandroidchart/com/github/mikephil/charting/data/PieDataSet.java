// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieDataSet (library not served).
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * The slices of a pie, with where their values are written.
 */
public class PieDataSet extends DataSet<PieEntry> {

    /** Where a slice's value text goes. */
    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private float mValueLinePart1Length = 0.3f;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }
}
