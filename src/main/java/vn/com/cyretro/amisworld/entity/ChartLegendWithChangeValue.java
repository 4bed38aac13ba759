/*
 * Holds one chart legend entry: a label, an int value, a rise flag and an int change value, all
 * set together by the constructor and changeable later by setters.
 */
package vn.com.cyretro.amisworld.entity;

public class ChartLegendWithChangeValue {
    private String label;
    private int value;
    private boolean isRise;
    private int changeValue;

    /**
     * Stores the four values as given; isRise is not derived from changeValue, so the caller must
     * keep the two consistent.
     */
    public ChartLegendWithChangeValue(String label, int value, boolean isRise, int changeValue) {
        this.label = label;
        this.value = value;
        this.isRise = isRise;
        this.changeValue = changeValue;
    }

    public int getChangeValue() {
        return changeValue;
    }

    public String getLabel() {
        return label;
    }

    public int getValue() {
        return value;
    }

    public boolean isRise() {
        return isRise;
    }

    public void setChangeValue(int changeValue) {
        this.changeValue = changeValue;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRise(boolean rise) {
        isRise = rise;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
