/*
 * Wraps a single String as Data, null until setData is called.
 */
package vn.com.cyretro.amisworld.entity;

public class AddEditJobTagResult extends BaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
