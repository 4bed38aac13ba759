/*
 * Wraps a forgot-password result in a BaseEntity response, mapping the JSON key Data onto the
 * private field through Gson's SerializedName.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class DataForgotPasswordEntity extends BaseEntity {
    @SerializedName("Data")
    private ForgotPasswordResultEntity data;

    public ForgotPasswordResultEntity getData() {
        return data;
    }

    public void setData(ForgotPasswordResultEntity data) {
        this.data = data;
    }
}
