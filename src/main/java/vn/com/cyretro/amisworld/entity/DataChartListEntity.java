/*
 * Wraps a list of chart statistics in a BaseEntity response; Gson's SerializedName binds the JSON
 * key Data to the lower-case field.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DataChartListEntity extends BaseEntity {
    @SerializedName("Data")
    ArrayList<StatisticChartEntity> data;

    public ArrayList<StatisticChartEntity> getData() {
        return data;
    }

    public void setData(ArrayList<StatisticChartEntity> data) {
        this.data = data;
    }
}
