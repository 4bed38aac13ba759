/*
 * Adds a boolean Data, false by default and read through isData(), to what BaseEntity carries.
 */
package vn.com.cyretro.amisworld.entity;

public class SystemVersionEntity extends BaseEntity {
    private boolean Data;

    public boolean isData() {
        return Data;
    }

    public void setData(boolean data) {
        Data = data;
    }
}
