/*
 * Declares click, long-press and call callbacks, each receiving the employee entity involved; it
 * is the contact listener plus a call action.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;

public interface INewContactListener {
    void onEmployeeClicklistener(EmployeeEntity employeeEntity);
    void onEmplyeeLongPressListener(EmployeeEntity employeeEntity);
    void onEmployeeCall(EmployeeEntity employeeEntity);
}
