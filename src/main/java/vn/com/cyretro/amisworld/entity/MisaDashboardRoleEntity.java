/*
 * Holds a role's Description, RoleCode, RoleName and a UserID string, plus a numeric RoleID.
 * RoleID is an int defaulting to 0, while every other field is a String defaulting to null. Values
 * are stored and returned unchanged.
 */
package vn.com.cyretro.amisworld.entity;

public class MisaDashboardRoleEntity {
    private String Description;
    private String RoleCode;
    private int RoleID;
    private String RoleName;
    private String UserID;

    public String getDescription() {
        return this.Description;
    }

    public String getRoleCode() {
        return this.RoleCode;
    }

    public int getRoleID() {
        return this.RoleID;
    }

    public String getRoleName() {
        return this.RoleName;
    }

    public String getUserID() {
        return this.UserID;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public void setRoleCode(String roleCode) {
        this.RoleCode = roleCode;
    }

    public void setRoleID(int roleID) {
        this.RoleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.RoleName = roleName;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }
}
