/*
 * Wraps a list of SalaryOtherEntity rows as a single feed item of type 26; Data stays null until
 * setData is called.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class SalaryOtherDataEntity implements IBaseNewFeedItem{
	private ArrayList<SalaryOtherEntity> Data ;

	public ArrayList<SalaryOtherEntity> getData() {
		return Data;
	}

	public void setData(ArrayList<SalaryOtherEntity> data) {
		Data = data;
	}

	

	@Override
	public int getFeedItemType() {
		// loại item: các khoản lương khác
		return 26;
	}
	
	
}
