/*
 * Holds one employee's identity-document record in public fields; the inner IdentifyData wraps
 * such a record under the JSON key "Data" for Gson to fill.
 */
package vn.com.cyretro.amisworld.entity.ess;

import com.google.gson.annotations.SerializedName;

public class IdentifyResponse {
    public String EmployeeID;
    public String IdentifyNumber;
    public String IdentifyNumberExpiredDate;
    public String IdentifyNumberIssuedDate;
    public String IdentifyNumberIssuedPlace;

    public class IdentifyData {
        @SerializedName(value = "Data")
        IdentifyResponse data;

        public IdentifyResponse getData() {
            return data;
        }
    }
}
