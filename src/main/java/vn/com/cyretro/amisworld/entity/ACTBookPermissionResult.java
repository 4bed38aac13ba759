/*
 * Wraps one ACTBookPermissionEntity as the Data payload of a BaseEntity subtype; Data stays null
 * if never assigned.
 */
package vn.com.cyretro.amisworld.entity;

public class ACTBookPermissionResult extends BaseEntity {

    private ACTBookPermissionEntity Data;

    public ACTBookPermissionEntity getData() {
        return Data;
    }

    public void setData(ACTBookPermissionEntity data) {
        Data = data;
    }
}
