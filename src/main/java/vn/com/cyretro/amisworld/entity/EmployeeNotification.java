/*
 * Plain Serializable holder of a name, phone, description and employee id, with getters and
 * setters and no logic; every field starts null until set.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

public class EmployeeNotification implements Serializable {

	private String name;
	private String phone;
	private String description;
	/**
	 * Unlike the three lowercase fields above, this one is capitalized, matching the other entity
	 * classes.
	 */
	private String EmployeeId;
	
	
	
	public String getDescription() {
		return description;
	}




	public String getEmployeeId() {
		return EmployeeId;
	}




	public String getName() {
		return name;
	}




	public String getPhone() {
		return phone;
	}




	public void setDescription(String description) {
		this.description = description;
	}




	public void setEmployeeId(String employeeId) {
		EmployeeId = employeeId;
	}




	public void setName(String name) {
		this.name = name;
	}




	public void setPhone(String phone) {
		this.phone = phone;
	}




	

	
	
	
}
