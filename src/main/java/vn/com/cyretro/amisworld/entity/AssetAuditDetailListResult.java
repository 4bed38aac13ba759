/*
 * Wraps a list of AssetAuditDetailEntity lines as Data; the list is kept and returned by reference
 * and stays null if never assigned.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AssetAuditDetailListResult extends BaseEntity {

    private ArrayList<AssetAuditDetailEntity> Data;

    public ArrayList<AssetAuditDetailEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetAuditDetailEntity> data) {
        Data = data;
    }
}
