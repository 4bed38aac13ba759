/*
 * Integer codes 1 to 6 tag a user setting value's data type: string, int, float, date, boolean or
 * GUID.
 */
package vn.com.cyretro.amisworld.enums;

/**
 * giá trị kiểu dữ liệu
 */
public class UserSettingValueType {
    public static final int STRING = 1;
    public static final int INT = 2;
    public static final int FLOAT = 3;
    public static final int DATE = 4;
    public static final int BOOLEAN = 5;
    public static final int GUID = 6;
}
