/*
 * Describes one location by ID and name; LocationEssData receives a list of these from the JSON
 * key "Data".
 */
package vn.com.cyretro.amisworld.entity.ess;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponse {
    public String LocationID;
    public String LocationName;

    public class LocationEssData {
        @SerializedName(value = "Data")
        public List<LocationResponse> data;
    }
}
