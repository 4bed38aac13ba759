package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

/**
 * Envelope whose Data key holds the detail lines. Data is null when the key is absent.
 */
public class AssetTallyDetailResult extends BaseEntity {
    private ArrayList<AssetTallyDetailEntity> Data;

    public ArrayList<AssetTallyDetailEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetTallyDetailEntity> data) {
        Data = data;
    }
}
