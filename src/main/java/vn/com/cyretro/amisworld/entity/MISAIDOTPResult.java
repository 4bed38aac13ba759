/*
 * Pairs the BaseEntity fields with one MISAIDOTPTypeEntity in Data, which is null until setData is
 * called.
 */
package vn.com.cyretro.amisworld.entity;

public class MISAIDOTPResult extends BaseEntity {
    private MISAIDOTPTypeEntity Data;

    public MISAIDOTPTypeEntity getData() {
        return this.Data;
    }

    public void setData(MISAIDOTPTypeEntity mISAIDOTPTypeEntity) {
        this.Data = mISAIDOTPTypeEntity;
    }
}
