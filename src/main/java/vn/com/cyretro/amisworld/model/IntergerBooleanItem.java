/*
 * Pairs a fixed int with a check flag; the int can be set only through the constructor, while the
 * flag can be changed later with setCheck.
 */
package vn.com.cyretro.amisworld.model;

public class IntergerBooleanItem {
    private int valueFirst;
    private boolean isCheck;

    public IntergerBooleanItem(int valueFirst, boolean isCheck) {
        this.valueFirst = valueFirst;
        this.isCheck = isCheck;
    }

    public int getValueFirst() {
        return valueFirst;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
