/*
 * Adds a list of TaskReportProcessQuantityByEmployeeData rows as Data to what BaseEntity carries.
 * The getter returns the stored list itself, so edits made through it change this response.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class TaskReportProcessQuantityByEmployeeResponse extends BaseEntity {
    private ArrayList<TaskReportProcessQuantityByEmployeeData> Data;

    public ArrayList<TaskReportProcessQuantityByEmployeeData> getData() {
        return Data;
    }

    public void setData(ArrayList<TaskReportProcessQuantityByEmployeeData> data) {
        Data = data;
    }
}
