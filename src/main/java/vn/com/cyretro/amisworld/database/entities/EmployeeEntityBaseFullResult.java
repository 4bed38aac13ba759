package vn.com.cyretro.amisworld.database.entities;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.entity.BaseEntity;

/**
 * Adds a Data list of EmployeeEntityBaseFull records to whatever BaseEntity carries. Data stays
 * null until it is set.
 */
public class EmployeeEntityBaseFullResult extends BaseEntity{

    public ArrayList<EmployeeEntityBaseFull> Data;

    public ArrayList<EmployeeEntityBaseFull> getData() {
        return Data;
    }

    public void setData(ArrayList<EmployeeEntityBaseFull> data) {
        Data = data;
    }
}
