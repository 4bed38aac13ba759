/*
 * Gson maps the JSON key status into the public status field.
 */
package vn.com.cyretro.amisworld.model;

import com.google.gson.annotations.SerializedName;

public class LoginEntity {
    @SerializedName("status")
    public String status;
}
