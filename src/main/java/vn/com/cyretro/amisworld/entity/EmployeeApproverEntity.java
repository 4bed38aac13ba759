/*
 * Carries the single user ID returned as the attendance approver, read and written only through
 * its accessors; it stays null until set or parsed.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeApproverEntity {
    private String ApproveAttendanceUserID;

    public EmployeeApproverEntity() {

    }

    public String getApproveAttendanceUserID() {
        return ApproveAttendanceUserID;
    }

    public void setApproveAttendanceUserID(String approveAttendanceUserID) {
        ApproveAttendanceUserID = approveAttendanceUserID;
    }
}
