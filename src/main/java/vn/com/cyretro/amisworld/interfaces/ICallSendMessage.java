/*
 * Declares one callback taking an int method, an access token and an employee.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;

public interface ICallSendMessage {
    void callSendMessage(int method, String access_token, EmployeeEntity employeeEntity);
}
