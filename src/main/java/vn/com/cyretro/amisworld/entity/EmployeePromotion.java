/*
 * One record of an employee's job position and organization unit as of an effective date. The unit
 * is given by id, name and map path. The fields are private strings with paired getters and
 * setters, and EmployeePromotionData carries a list of them from the JSON key "Data".
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeePromotion implements Serializable {
    /**
     * The effective date is a raw string with no parsing, ordering or validation here, so any
     * sorting by date has to parse it first.
     */
    private String EffectiveDate;
    private String EmployeeID;
    private String EmployeePromotionID;
    private String JobPositionName;
    /**
     * The unit's id, map path and name are set independently; nothing keeps them in agreement.
     */
    private String OrganizationUnitID;
    private String OrganizationUnitMapPath;
    private String OrganizationUnitName;

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getEmployeePromotionID() {
        return EmployeePromotionID;
    }

    public void setEmployeePromotionID(String employeePromotionID) {
        EmployeePromotionID = employeePromotionID;
    }

    public String getJobPositionName() {
        return JobPositionName;
    }

    public void setJobPositionName(String jobPositionName) {
        JobPositionName = jobPositionName;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public String getOrganizationUnitMapPath() {
        return OrganizationUnitMapPath;
    }

    public void setOrganizationUnitMapPath(String organizationUnitMapPath) {
        OrganizationUnitMapPath = organizationUnitMapPath;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    /**
     * Non-static inner class whose package-private list is read from the JSON key "Data"; the list
     * stays null when that key is absent.
     */
    public class EmployeePromotionData {
        @SerializedName("Data")
        List<EmployeePromotion> employeePromotions;

        public void setEmployeePromotions(
                List<EmployeePromotion> employeePromotions) {
            this.employeePromotions = employeePromotions;
        }

        public List<EmployeePromotion> getEmployeePromotions() {
            return employeePromotions;
        }

    }
}
