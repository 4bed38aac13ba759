package vn.com.cyretro.amisworld.enums;

/**
 * Approval flags are held as the strings "true" and "false", not booleans, so they are compared as
 * text.
 */
public class ApplyType {
    /**
     * loai nguoi duoc phe duyet thay
     */
    public static final int APPLYTYPE_PERSON_REPLACE = 0;
    /**
     * Loai nguoi duoc phe duyet chuc danh
     */
    public static final int APPLYTYPE_PERSON_APPROVER = 1;

    /**
     * Chon nhieu nguoi
     */
    public static final int MULTICHOOSE_PERSON = 2;
    /**
     * ban ghi da phe duyet
     */
    public static final String APPLYTYPE_IS_APPROVED = "true";
    /**
     * ban ghi chua phe duyet
     */
    public static final String APPLYTYPE_IS_NOT_APPROVED = "false";
}
