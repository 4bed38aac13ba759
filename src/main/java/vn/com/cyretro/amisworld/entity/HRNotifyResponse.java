/*
 * Wraps a list of HRNotify entries together with the inherited BaseEntity fields. The list is null
 * until setData is called and is returned by reference.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class HRNotifyResponse extends BaseEntity {

    private ArrayList<HRNotify> Data;

    public ArrayList<HRNotify> getData() {
        return Data;
    }

    public void setData(ArrayList<HRNotify> data) {
        Data = data;
    }
}
