/*
 * Carries an employee ID plus the outcome of a follow or unfollow action. Its two constructors
 * fill different fields: one sets only the list-clearing flag, and the other sets the follow flag
 * and an EmployeeFollower. A receiver should read only the fields that the chosen constructor
 * filled, because the others keep their defaults of false or null.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.EmployeeFollower;

/**
 * Mô tả: event báo đã follow or unfollow xong
 */
public class OnFollowOrUnFollowDone {
    private String   EmployeeID;
    private EmployeeFollower employeeFollower;
    private boolean  isClearList;   // true: clear list emp, false: giữ nguyên list emp
    private boolean  isFollowMe;    // true: follow user emp, false: unfollow user emp

    /**
     * List-clearing form: isFollowMe stays false and employeeFollower stays null.
     */
    public OnFollowOrUnFollowDone( String empID, boolean is_clear_list) {
        this.EmployeeID = empID;
        this.isClearList = is_clear_list;
    }

    /**
     * Follow-state form: isClearList stays false, so with this form isClearList() always reports
     * that the list is kept.
     */
    public OnFollowOrUnFollowDone( String empID, boolean is_follow_me, EmployeeFollower employee_follower) {
        this.EmployeeID = empID;
        this.isFollowMe = is_follow_me;
        this.employeeFollower = employee_follower;
    }

    public EmployeeFollower getEmployeeFollower() {
        return employeeFollower;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public boolean isClearList() {
        return isClearList;
    }

    public boolean isFollowMe() {
        return isFollowMe;
    }

    public void setClearList(boolean clearList) {
        isClearList = clearList;
    }

    public void setEmployeeFollower(EmployeeFollower employeeFollower) {
        this.employeeFollower = employeeFollower;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFollowMe(boolean followMe) {
        isFollowMe = followMe;
    }
}
