/*
 * Adds a list of per-employee TaskReportEstimateWorkData rows as Data to what BaseEntity carries.
 * Data is null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class TaskReportEstimateWorkResponse extends BaseEntity {
    private ArrayList<TaskReportEstimateWorkData> Data;

    public ArrayList<TaskReportEstimateWorkData> getData() {
        return Data;
    }

    public void setData(ArrayList<TaskReportEstimateWorkData> data) {
        Data = data;
    }
}
