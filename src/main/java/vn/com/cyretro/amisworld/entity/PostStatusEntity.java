/*
 * Exposes one public String that Gson fills from the JSON key Data.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class PostStatusEntity {
    @SerializedName("Data")
    public String Data;
}
