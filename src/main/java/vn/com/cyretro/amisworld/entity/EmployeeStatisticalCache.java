/*
 * Holds one set of a type code, an organization and a from/to date range, with plain getters and
 * setters.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.Date;

public class EmployeeStatisticalCache {
	private int type;
	private OrganizationEntity organization;
	/**
	 * The dates are stored by reference and never ordered or checked, so changing a passed Date
	 * later also changes this object.
	 */
	private Date fromDate;
	private Date toDate;
	
	public Date getFromDate() {
		return fromDate;
	}
	public OrganizationEntity getOrganization() {
		return organization;
	}
	public Date getToDate() {
		return toDate;
	}
	public int getType() {
		return type;
	}
	public void setFromDate(Date fromDate) {
		this.fromDate = fromDate;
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
