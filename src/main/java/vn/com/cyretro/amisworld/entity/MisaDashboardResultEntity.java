/*
 * Wraps an ArrayList of MisaDashboardEntity in Data, and setData stores the given list itself, not
 * a copy.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class MisaDashboardResultEntity extends BaseEntity {
    private ArrayList<MisaDashboardEntity> Data;

    public ArrayList<MisaDashboardEntity> getData() {
        return this.Data;
    }

    public void setData(ArrayList<MisaDashboardEntity> arrayList) {
        this.Data = arrayList;
    }
}
