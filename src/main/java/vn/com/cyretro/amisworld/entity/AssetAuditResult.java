/*
 * Wraps a list of AssetAuditEntity headers as Data, stored and returned by reference and null if
 * never assigned.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class AssetAuditResult extends BaseEntity {

    private ArrayList<AssetAuditEntity> Data;

    public ArrayList<AssetAuditEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<AssetAuditEntity> data) {
        Data = data;
    }
}
