/*
 * BaseEntity subclass whose Data payload is one CRMPermissionEntity, null until set.
 */
package vn.com.cyretro.amisworld.entity;

public class CRMPermissionResult extends BaseEntity {
    private CRMPermissionEntity Data;

    public CRMPermissionEntity getData() {
        return Data;
    }

    public void setData(CRMPermissionEntity data) {
        Data = data;
    }
}
