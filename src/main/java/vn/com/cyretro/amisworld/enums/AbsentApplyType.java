package vn.com.cyretro.amisworld.enums;

public class AbsentApplyType {
    /**
     * kieu thong ke so phep cong
     */
    public static final int TYPE_STATISTICAL_NUMBER_PAID = 0;
    /**
     * chua phe duyet
     */
    public static final int TYPE_APPLY_NOT_APPROVE = 1;

    /**
     * The three row codes run 0 to 2 and must stay distinct.
     */
    public static final int TYPE_TITLE = 2;
}
