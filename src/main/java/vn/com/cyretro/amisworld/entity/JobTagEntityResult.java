/*
 * Adds a Data list of JobTagEntity to BaseEntity. The list is null until setData runs, and getData
 * returns it without copying.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class JobTagEntityResult extends BaseEntity {
    private ArrayList<JobTagEntity> Data;

    public JobTagEntityResult() {
    }

    public ArrayList<JobTagEntity> getData() {
        return this.Data;
    }

    public void setData(ArrayList<JobTagEntity> arrayList) {
        this.Data = arrayList;
    }
}
