/*
 * Wraps a list of revenue chart points in a BaseEntity response; getData hands back the stored
 * list itself, so edits to it change this object.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DashBoardRevenueResult extends BaseEntity {
    private ArrayList<DashBoardRevenueDataEntity> Data;

    public ArrayList<DashBoardRevenueDataEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<DashBoardRevenueDataEntity> data) {
        Data = data;
    }
}
