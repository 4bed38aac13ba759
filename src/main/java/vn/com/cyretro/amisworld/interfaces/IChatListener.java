/*
 * Declares one callback that receives the selected employee entity.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.EmployeeEntity;

public interface IChatListener {
    void onSelectedListener(EmployeeEntity employee);
}
