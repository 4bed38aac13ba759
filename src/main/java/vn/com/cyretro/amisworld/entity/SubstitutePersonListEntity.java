/*
 * Adds a list of EmployeeEntity records as Data to what BaseEntity carries. The getter returns the
 * stored list itself, not a copy.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class SubstitutePersonListEntity extends BaseEntity {
    private ArrayList<EmployeeEntity> Data;

    public ArrayList<EmployeeEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<EmployeeEntity> data) {
        Data = data;
    }
}
