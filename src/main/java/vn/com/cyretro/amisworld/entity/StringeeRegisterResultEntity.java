/*
 * Adds a single string Data to what BaseEntity carries, null until set.
 */
package vn.com.cyretro.amisworld.entity;

public class StringeeRegisterResultEntity extends BaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
