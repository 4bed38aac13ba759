/*
 * Response wrapper that pairs BaseEntity's status fields with the child rows in Data, a list that
 * stays null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AssetTallyDetailChildResult extends BaseEntity {
    private ArrayList<AssetTallyDetailChildEntity> Data;

    public ArrayList<AssetTallyDetailChildEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetTallyDetailChildEntity> data) {
        Data = data;
    }
}
