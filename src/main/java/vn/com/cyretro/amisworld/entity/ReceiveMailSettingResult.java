/*
 * Wraps a list of SettingReceiveMailEntity items in Data on top of BaseEntity; Data stays null
 * until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class ReceiveMailSettingResult extends BaseEntity {
    private ArrayList<SettingReceiveMailEntity> Data;

    public ArrayList<SettingReceiveMailEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<SettingReceiveMailEntity> data) {
        Data = data;
    }
}
