/*
 * Wraps a single NewEntity in a Data field on top of BaseEntity.
 */
package vn.com.cyretro.amisworld.entity;

public class NewEntityResult extends BaseEntity {
    private NewEntity Data;

    public NewEntity getData() {
        return Data;
    }

    public void setData(NewEntity data) {
        Data = data;
    }
}
