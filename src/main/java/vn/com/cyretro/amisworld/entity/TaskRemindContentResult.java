/*
 * Adds one string Data, null until set, to what BaseEntity carries.
 */
package vn.com.cyretro.amisworld.entity;

public class TaskRemindContentResult extends BaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
