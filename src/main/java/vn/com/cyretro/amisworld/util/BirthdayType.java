package vn.com.cyretro.amisworld.util;

/**
 * Row types for the birthday list: 0 marks separator rows, 1 marks entry rows.
 */
public class BirthdayType {
    // Phân cách ngày trong danh sách sinh nhật
    public static final int BIRTHDAY_TYPE_SEPARATOR = 0;
    // Hiển thị thông tin cá nhân và tên phiếu sinh nhật
    public static final int BIRTHDAY_TYPE_INFOR = 1;
}
