package vn.com.cyretro.amisworld.enums;

public class AbsentManagerType {
    /**
     * Tab xin nghi
     */
    public static final int TAB_APPLY = 0;
    /**
     * Tab duyet nghi
     */
    public static final int TAB_APPROVE = 1;
    /**
     * tab lich su
     */
    public static final int TAB_HISTORY = 2;

    /**
     * This is 3, one past TAB_HISTORY, matching the tab indices 0 to 2.
     */
    public static final int NUMBER_PAPER = 3;
}
