// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.components.Legend (library not served).
package com.github.mikephil.charting.components;

/**
 * The chart's legend settings: the shape and size of the colour marks, where it is placed and
 * whether it wraps.
 */
public class Legend extends ComponentBase {

    /** Shape of the colour mark beside each label. */
    public enum LegendForm {
        NONE,
        EMPTY,
        DEFAULT,
        SQUARE,
        CIRCLE,
        LINE
    }

    /** Horizontal placing of the legend. */
    public enum LegendHorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    private LegendForm mForm = LegendForm.SQUARE;
    private float mFormSize = 8f;
    private LegendHorizontalAlignment mHorizontalAlignment = LegendHorizontalAlignment.LEFT;
    private boolean mDrawInside;
    private boolean mWordWrapEnabled;

    public void setForm(LegendForm form) {
        mForm = form;
    }

    public void setFormSize(float size) {
        mFormSize = size;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment value) {
        mHorizontalAlignment = value;
    }

    public void setDrawInside(boolean value) {
        mDrawInside = value;
    }

    public void setWordWrapEnabled(boolean enabled) {
        mWordWrapEnabled = enabled;
    }
}
