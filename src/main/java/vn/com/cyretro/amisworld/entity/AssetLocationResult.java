/*
 * Response wrapper that pairs BaseEntity's status fields with a list of AssetLocationEntity in
 * Data, which stays null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AssetLocationResult extends BaseEntity{
    private ArrayList<AssetLocationEntity> Data;

    public ArrayList<AssetLocationEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetLocationEntity> data) {
        Data = data;
    }
}
