/*
 * Holds one liker's employee ID, employee code and full name, mapped by Gson from the annotated
 * keys.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class LikeDetailEntity {

        @SerializedName("EmployeeID")
        public String EmployeeID;
        @SerializedName("EmployeeCode")
        public String EmployeeCode;
        @SerializedName("FullName")
        public String FullName;


}
