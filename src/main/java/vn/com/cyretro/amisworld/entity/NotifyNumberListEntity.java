/*
 * Wraps a response whose Data key holds the list of NotifyNumber entries on top of BaseEntity's
 * fields; data is null if the key is absent.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotifyNumberListEntity extends BaseEntity {

    @SerializedName("Data")
    ArrayList<NotifyNumber> data;

    public ArrayList<NotifyNumber> getData() {
        return data;
    }

    public void setData(ArrayList<NotifyNumber> data) {
        this.data = data;
    }
}
