/*
 * Declares one callback that receives an employee id as a string.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IDetailListenner {
    void onDetailEmployee(String EmployeeID);
}
