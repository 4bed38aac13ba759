/*
 * Response wrapper that pairs BaseEntity's status fields with a list of AssetTallyEntity in Data,
 * null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AssetTallyResult extends BaseEntity{
    private ArrayList<AssetTallyEntity> Data;

    public ArrayList<AssetTallyEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetTallyEntity> data) {
        Data = data;
    }
}
