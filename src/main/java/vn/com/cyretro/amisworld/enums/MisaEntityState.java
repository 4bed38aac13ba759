package vn.com.cyretro.amisworld.enums;

/**
 * Codes start at 1, so 0 means no state.
 */
public class MisaEntityState {
    //Trạng thái thêm, sửa, xóa
    public static final int ADD = 1;
    public static final int EDIT = 2;
    public static final int DELETE = 3;

    //Trạng thái xem
    public static final int VIEW = 4;
}
