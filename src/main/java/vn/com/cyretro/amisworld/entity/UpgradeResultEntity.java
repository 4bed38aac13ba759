/*
 * Extends BaseEntity with one String payload in Data, null until set.
 */
package vn.com.cyretro.amisworld.entity;

public class UpgradeResultEntity extends BaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
