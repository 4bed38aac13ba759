package vn.com.cyretro.amisworld.enums;

/**
 * TYPE_ALL is 3, after the real states 0 to 2, so it does not clash with them.
 */
public class ApprovedState {
    /**
     * Tat ca
     */
    public static final int TYPE_ALL = 3;
    /**
     * chua phe duyet
     */
    public static final int TYPE_NOT_APPROVE_YET = 0;
    /**
     * phe duyet
     */
    public static final int TYPE_APPROVED = 1;
    /**
     * khong phe duyet
     */
    public static final int TYPE_UNAPPROVED = 2;

}
