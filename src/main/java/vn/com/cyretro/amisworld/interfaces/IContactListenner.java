/*
 * Declares long-press and click callbacks, each receiving the employee entity involved.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;

public interface IContactListenner {
    void onEmplyeeLongPressListener(EmployeeEntity employeeEntity);

    void onEmployeeClicklistener(EmployeeEntity employeeEntity);
}
