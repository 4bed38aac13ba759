/*
 * Adds to BaseEntity a Data list of RequireUpdateInfoEntity items, the list type that class's
 * static lookups take.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class RequireUpdateInfoResponse extends BaseEntity {
	/**
	 * Data
	 */
	private ArrayList<RequireUpdateInfoEntity> Data;

	public ArrayList<RequireUpdateInfoEntity> getData() {
		return Data;
	}

	public void setData(ArrayList<RequireUpdateInfoEntity> data) {
		Data = data;
	}
	

}
