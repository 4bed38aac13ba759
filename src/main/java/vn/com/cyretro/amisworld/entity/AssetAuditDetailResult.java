/*
 * Wraps a single AssetAuditDetailEntity as Data, unlike AssetAuditDetailListResult, which wraps a
 * list.
 */
package vn.com.cyretro.amisworld.entity;

public class AssetAuditDetailResult extends BaseEntity {

    private AssetAuditDetailEntity Data;

    public AssetAuditDetailEntity getData() {
        return Data;
    }

    public void setData(AssetAuditDetailEntity data) {
        Data = data;
    }
}
