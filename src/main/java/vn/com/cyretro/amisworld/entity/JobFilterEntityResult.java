/*
 * Adds a Data list of JobFilterEntity to BaseEntity. getData returns the stored list itself, not a
 * copy, or null if it was never set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class JobFilterEntityResult extends BaseEntity {

    private ArrayList<JobFilterEntity> Data;

    public JobFilterEntityResult() {
    }

    public ArrayList<JobFilterEntity> getData() {
        return this.Data;
    }

    public void setData(ArrayList<JobFilterEntity> arrayList) {
        this.Data = arrayList;
    }
}
