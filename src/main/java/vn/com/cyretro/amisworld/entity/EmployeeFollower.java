/*
 * One person in an employee's follower lists, with a name, an organization unit id and map path,
 * the allowed person and an IsAllowed flag, all private with plain getters and setters.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeFollower {
	private String FullName;
	/**
	 * Starts false until setAllowed is called; the getter and setter drop the Is prefix.
	 */
	private boolean IsAllowed;
	private String OrganizationUnitMapPath;
	private String AllowedPerson;
	private String OrganizationUnitID;
	public String getAllowedPerson() {
		return AllowedPerson;
	}
	public String getFullName() {
		return FullName;
	}
	public String getOrganizationUnitID() {
		return OrganizationUnitID;
	}
	public String getOrganizationUnitMapPath() {
		return OrganizationUnitMapPath;
	}
	public boolean isAllowed() {
		return IsAllowed;
	}
	public void setAllowed(boolean isAllowed) {
		IsAllowed = isAllowed;
	}
	public void setAllowedPerson(String allowedPerson) {
		AllowedPerson = allowedPerson;
	}
	public void setFullName(String fullName) {
		FullName = fullName;
	}
	public void setOrganizationUnitID(String organizationUnitID) {
		OrganizationUnitID = organizationUnitID;
	}
	public void setOrganizationUnitMapPath(String organizationUnitMapPath) {
		OrganizationUnitMapPath = organizationUnitMapPath;
	}
	
}
