/*
 * Wraps one EmployeeFollower reference, set by the constructor and replaceable through
 * setEmployeeFollower. The class reads and writes nothing else, and it stores no employee ID apart
 * from whatever the EmployeeFollower holds.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.EmployeeFollower;

/**
 * Mô tả: event báo follow/unfollow in detail
 */
public class OnFollowOrUnFollowInDetail {
    private EmployeeFollower employeeFollower;

    public EmployeeFollower getEmployeeFollower() {
        return employeeFollower;
    }

    public void setEmployeeFollower(EmployeeFollower employeeFollower) {
        this.employeeFollower = employeeFollower;
    }

    public OnFollowOrUnFollowInDetail(EmployeeFollower employeeFollower) {
        this.employeeFollower = employeeFollower;
    }

}
