/*
 * Wraps the list of working-hour lines in a BaseEntity response; getData returns the stored list,
 * not a copy.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DetailWorkingHourResult extends BaseEntity {
    private ArrayList<DetailWorkingHourEntity> Data;

    public ArrayList<DetailWorkingHourEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<DetailWorkingHourEntity> data) {
        Data = data;
    }
}
