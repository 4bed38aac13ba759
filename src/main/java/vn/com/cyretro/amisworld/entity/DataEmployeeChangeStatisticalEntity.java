/*
 * Wraps one employee-change statistic in a BaseEntity response; SerializedName lets Gson read the
 * JSON key Data into the lower-case field.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class DataEmployeeChangeStatisticalEntity extends BaseEntity {
    @SerializedName("Data")
    EmployeeChangeStatisticalEntity data;

    public EmployeeChangeStatisticalEntity getData() {
        return data;
    }

    public void setData(EmployeeChangeStatisticalEntity data) {
        this.data = data;
    }
}
