/*
 * Names an organization unit by ID and by name, together with an isIncludeChild flag, each with a
 * getter and setter.
 */
package vn.com.cyretro.amisworld.entity;

public class AccountantBranchEntity {

    /**
     * Unlike the neighbouring entities, these fields start in lower case; the flag's getter shares
     * the field's name isIncludeChild, while its setter is setIncludeChild.
     */
    private boolean isIncludeChild;
    private String organizationUnitID;
    private String organizationUnitName;

    public String getOrganizationUnitID() {
        return organizationUnitID;
    }

    public String getOrganizationUnitName() {
        return organizationUnitName;
    }

    public boolean isIncludeChild() {
        return isIncludeChild;
    }

    public void setIncludeChild(boolean includeChild) {
        isIncludeChild = includeChild;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        this.organizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        this.organizationUnitName = organizationUnitName;
    }
}
