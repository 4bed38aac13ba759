package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class LikeDetailEntity {

        @SerializedName("EmployeeID")
        public int EmployeeID;
        @SerializedName("EmployeeCode")
        public int EmployeeCode;
        @SerializedName("FullName")
        public int FullName;


}
