/*
 * Wraps one employee-count statistic in a BaseEntity response; SerializedName lets Gson read the
 * JSON key Data into the lower-case field.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class DataEmployeeCountStatisticalEntity extends BaseEntity {
    @SerializedName("Data")
    EmployeeCountStatisticalEntity data;

    public EmployeeCountStatisticalEntity getData() {
        return data;
    }

    public void setData(EmployeeCountStatisticalEntity data) {
        this.data = data;
    }
}
