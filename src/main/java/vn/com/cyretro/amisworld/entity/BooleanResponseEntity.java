/*
 * BaseEntity subclass whose payload is one boolean, false until set, read through isData().
 */
package vn.com.cyretro.amisworld.entity;

/**
* Mô tả: Entity boolean
 */
public class BooleanResponseEntity extends BaseEntity {
    private boolean Data;

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
