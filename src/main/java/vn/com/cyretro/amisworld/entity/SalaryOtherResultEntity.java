/*
 * Adds to BaseEntity a Data list of SalaryOtherEntity rows; unlike SalaryOtherDataEntity, it is
 * not a feed item.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class SalaryOtherResultEntity extends BaseEntity {

	private ArrayList<SalaryOtherEntity> Data ;

	public ArrayList<SalaryOtherEntity> getData() {
		return Data;
	}

	public void setData(ArrayList<SalaryOtherEntity> data) {
		Data = data;
	}
	
	
}
