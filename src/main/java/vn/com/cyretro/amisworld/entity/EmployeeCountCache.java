package vn.com.cyretro.amisworld.entity;

/**
 * The last filter of the employee count chart (report type, year, organization), kept as JSON in
 * MISACache so the screen reopens with it.
 */
public class EmployeeCountCache {
    private int type;
    private int year;
    private OrganizationEntity organization;

    public OrganizationEntity getOrganization() {
        return organization;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public void setOrganization(OrganizationEntity organization) {
        this.organization = organization;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
