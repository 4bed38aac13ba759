// Stand-in for MPAndroidChart 3.0.x com.github.mikephil.charting.data.PieEntry (library not served).
package com.github.mikephil.charting.data;

/**
 * A pie slice: its value (kept as y), its label and any attached object.
 */
public class PieEntry extends Entry {

    private String mLabel;

    public PieEntry(float value, String label) {
        super(0f, value);
        mLabel = label;
    }

    public PieEntry(float value, String label, Object data) {
        super(0f, value, data);
        mLabel = label;
    }

    public String getLabel() {
        return mLabel;
    }
}
