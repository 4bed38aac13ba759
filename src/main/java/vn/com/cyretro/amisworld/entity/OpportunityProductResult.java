/*
 * Wraps a BaseEntity response whose Data field holds a list of strings, or null if it was never
 * filled.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class OpportunityProductResult extends BaseEntity {
    private ArrayList<String> Data;

    public ArrayList<String> getData() {
        return Data;
    }

    public void setData(ArrayList<String> data) {
        Data = data;
    }
}
