/*
 * Holds a type code, an organization and a single end date, like EmployeeStatisticalCache without
 * the start date.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.Date;

public class EmployeeStructureCache {
	private int type;
	private OrganizationEntity organization;
	/**
	 * Stored by reference, so later changes to the passed Date show here.
	 */
	private Date toDate;

	public OrganizationEntity getOrganization() {
		return organization;
	}

	public Date getToDate() {
		return toDate;
	}

	public int getType() {
		return type;
	}

	public void setOrganization(OrganizationEntity organization) {
		this.organization = organization;
	}

	public void setToDate(Date toDate) {
		this.toDate = toDate;
	}

	public void setType(int type) {
		this.type = type;
	}
}
