/*
 * Plain holder of four public fields, each bound by Gson's @SerializedName to the JSON key of the
 * same name.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class ResultEntity {
	@SerializedName("FullName")
	public String FullName;
	@SerializedName("LikeID")
	public long LikeID;
	@SerializedName("UserID")
	public String UserID;
	@SerializedName("UserName")
	public String UserName;
}
