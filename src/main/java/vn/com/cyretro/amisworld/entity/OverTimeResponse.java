/*
 * Wraps a BaseEntity response whose Data field holds the list of overtime records; it stays null
 * until it is set or filled.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class OverTimeResponse extends BaseEntity {
    private ArrayList<OverTimeEntity> Data;

    public ArrayList<OverTimeEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<OverTimeEntity> data) {
        Data = data;
    }
}
