/*
 * Response wrapper that pairs BaseEntity's status fields with a list of AssetTypeEntity in Data,
 * null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AssetTypeResult extends BaseEntity{
    private ArrayList<AssetTypeEntity> Data;

    public ArrayList<AssetTypeEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetTypeEntity> data) {
        Data = data;
    }
}
