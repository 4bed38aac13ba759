/*
 * Response envelope: the BaseEntity fields plus Data, a list of overtime applications that stays
 * null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ListOvertimeResult extends BaseEntity {

    private ArrayList<OvertimeApplicationEntity> Data;

    public ArrayList<OvertimeApplicationEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<OvertimeApplicationEntity> data) {
        Data = data;
    }
}
