/*
 * Adds a list of MyAssetEntity in a Data field to whatever BaseEntity already carries.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class MyAssetEntityResult extends BaseEntity {
    private ArrayList<MyAssetEntity> Data;

    public ArrayList<MyAssetEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<MyAssetEntity> data) {
        Data = data;
    }
}
