/*
 * Wraps a list of JobComment entries with the inherited BaseEntity fields. The list is null until
 * set and is returned by reference.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class JobCommentResult extends BaseEntity {
    private ArrayList<JobComment> Data;

    public ArrayList<JobComment> getData() {
        return Data;
    }

    public void setData(ArrayList<JobComment> data) {
        Data = data;
    }
}
