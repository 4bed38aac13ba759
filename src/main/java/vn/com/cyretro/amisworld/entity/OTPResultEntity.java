/*
 * Wraps a BaseEntity response whose Data field holds one OTPDataEntity, or null if it was never
 * filled.
 */
package vn.com.cyretro.amisworld.entity;

public class OTPResultEntity extends BaseEntity {
    private OTPDataEntity Data;

    public OTPDataEntity getData() {
        return Data;
    }

    public void setData(OTPDataEntity data) {
        Data = data;
    }
}
