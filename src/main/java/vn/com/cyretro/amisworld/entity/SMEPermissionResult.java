/*
 * Adds to BaseEntity one SMEPermissionEntity in Data, null until setData is called.
 */
package vn.com.cyretro.amisworld.entity;

public class SMEPermissionResult extends BaseEntity {
	/**
	 * Data
	 */
	private SMEPermissionEntity Data;

	public SMEPermissionEntity getData() {
		return Data;
	}

	public void setData(SMEPermissionEntity data) {
		Data = data;
	}
	
	
	
}
