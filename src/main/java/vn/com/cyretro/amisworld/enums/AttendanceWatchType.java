package vn.com.cyretro.amisworld.enums;

/**
 * The not-approved state is a string "0", unlike the int codes in ApprovedState.
 */
public class AttendanceWatchType {
    /**
     * ban ghi cham cong chua phe duyet
     */
    public static final String TYPE_NOT_APPROVE = "0";
}
