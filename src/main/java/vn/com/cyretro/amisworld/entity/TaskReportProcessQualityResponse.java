/*
 * Adds a single TaskReportProcessQualityData object as Data to what BaseEntity carries, and Data
 * is null until set.
 */
package vn.com.cyretro.amisworld.entity;

public class TaskReportProcessQualityResponse extends BaseEntity {
    private TaskReportProcessQualityData Data;

    public TaskReportProcessQualityData getData() {
        return Data;
    }

    public void setData(TaskReportProcessQualityData data) {
        Data = data;
    }
}
