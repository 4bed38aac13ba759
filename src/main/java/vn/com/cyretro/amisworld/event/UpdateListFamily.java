/*
 * Wraps one employee family entity, set by the constructor and replaceable through
 * setEmployeeFamily; null is not rejected.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.EmployeeFamily;

public class UpdateListFamily {
    EmployeeFamily employeeFamily;

    public UpdateListFamily(EmployeeFamily employeeFamily) {
        this.employeeFamily = employeeFamily;
    }

    public EmployeeFamily getEmployeeFamily() {
        return employeeFamily;
    }

    public void setEmployeeFamily(EmployeeFamily employeeFamily) {
        this.employeeFamily = employeeFamily;
    }
}
