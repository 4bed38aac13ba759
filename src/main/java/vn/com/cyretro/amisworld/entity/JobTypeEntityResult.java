/*
 * Adds a Data list of JobTypeEntity to BaseEntity. getData returns the stored list itself, or null
 * if it was never set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class JobTypeEntityResult extends BaseEntity {
    private ArrayList<JobTypeEntity> Data;

    public JobTypeEntityResult() {
    }

    public ArrayList<JobTypeEntity> getData() {
        return this.Data;
    }

    public void setData(ArrayList<JobTypeEntity> arrayList) {
        this.Data = arrayList;
    }
}
