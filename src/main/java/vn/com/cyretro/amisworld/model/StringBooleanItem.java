/*
 * Pairs a fixed string with a check flag; the string can be set only through the constructor,
 * while the flag can be changed later with setCheck.
 */
package vn.com.cyretro.amisworld.model;

public class StringBooleanItem {
    private String valueFirst;
    private boolean isCheck;

    public StringBooleanItem(String valueFirst, boolean isCheck) {
        this.valueFirst = valueFirst;
        this.isCheck = isCheck;
    }

    public String getValueFirst() {
        return valueFirst;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
