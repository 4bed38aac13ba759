/*
 * Holds one line of a working-hour breakdown as a key, a display name and a double value, with
 * plain accessors only.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Entity cho chi tiết chấm công
 */
public class DetailWorkingHourEntity {
    private String ItemKey;
    private String ItemName;
    /**
     * ItemValue is a double, so an unset item reads 0.0 and fractional values are kept.
     */
    private double ItemValue;

    public String getItemKey() {
        return ItemKey;
    }

    public String getItemName() {
        return ItemName;
    }

    public double getItemValue() {
        return ItemValue;
    }

    public void setItemKey(String itemKey) {
        ItemKey = itemKey;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setItemValue(double itemValue) {
        ItemValue = itemValue;
    }
}
