/*
 * Wraps a response whose Data key holds an array of news items, alongside whatever BaseEntity
 * carries; data is null if the key is absent.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsResponseEntity extends BaseEntity {
    @SerializedName("Data")
    ArrayList<NewsEntity> data;

    public ArrayList<NewsEntity> getData() {
        return data;
    }

    public void setData(ArrayList<NewsEntity> data) {
        this.data = data;
    }
}
