package vn.com.cyretro.amisworld.enums;

/**
 * Giá trị sử dụng trong các messages
 */

public class MessageEnum {
    /**
     * The gender codes run 0 to 2, while All sits apart at -1.
     */
    public  static final int MALE = 0;
    public  static final int FEMALE = 1;
    public  static final int BOTH = 2;
    public  static final int All = -1;
}
