/*
 * Wraps a single string payload in a BaseEntity response for an email-setting uncheck.
 */
package vn.com.cyretro.amisworld.entity;

public class EmailSettingUncheckResult extends BaseEntity {
    private String Data;

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
