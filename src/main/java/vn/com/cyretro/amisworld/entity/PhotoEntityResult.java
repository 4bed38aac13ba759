/*
 * Wraps one PhotoEntity as the Data of a BaseEntity result.
 */
package vn.com.cyretro.amisworld.entity;

public class PhotoEntityResult extends BaseEntity {
    private PhotoEntity Data;

    public PhotoEntity getData() {
        return Data;
    }

    public void setData(PhotoEntity data) {
        Data = data;
    }
}
