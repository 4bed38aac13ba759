/*
 * Emergency contact of one employee: the contact's name, relationship, mobile, home phone and
 * address, each a private string with a getter and setter. EmployeeRelaytionshipData wraps exactly
 * one such record under the JSON key "Data", so a response holds a single contact rather than a
 * list.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The class name is spelled Relaytionship throughout, including the wrapper and its accessors, so
 * references must use that spelling.
 */
public class EmployeeRelaytionship {
    private String EmployeeID; // ma nhan vien
    private String EmergencyRelationshipName; // quan he khan cap
    private String EmergencyContactMobile; // Dien  thoai khan cap
    private String EmergencyContactAddress; // Dia chi khan cap
    private String EmergencyContactName; // Ten khan cap
    /**
     * No field is required; any of them stays null if the server omits it.
     */
    private String EmergencyContactTel; // dien thoai nha khan cap

    public String getEmergencyContactAddress() {
        return EmergencyContactAddress;
    }

    public String getEmergencyContactMobile() {
        return EmergencyContactMobile;
    }

    public String getEmergencyContactName() {
        return EmergencyContactName;
    }

    public String getEmergencyContactTel() {
        return EmergencyContactTel;
    }

    public String getEmergencyRelationshipName() {
        return EmergencyRelationshipName;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmergencyContactAddress(
            String emergencyContactAddress) {
        EmergencyContactAddress = emergencyContactAddress;
    }

    public void setEmergencyContactMobile(String emergencyContactMobile) {
        EmergencyContactMobile = emergencyContactMobile;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        EmergencyContactName = emergencyContactName;
    }

    public void setEmergencyContactTel(String emergencyContactTel) {
        EmergencyContactTel = emergencyContactTel;
    }

    public void setEmergencyRelationshipName(String emergencyRelationshipName) {
        EmergencyRelationshipName = emergencyRelationshipName;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public class EmployeeRelaytionshipData {
        /**
         * A single object, not a list; the getter returns null if Data is missing from the
         * response.
         */
        @SerializedName("Data")
        EmployeeRelaytionship employeeRelaytionship;

        public EmployeeRelaytionship getEmployeeRelaytionship() {
            return employeeRelaytionship;
        }

        public void setEmployeeRelaytionship(
                EmployeeRelaytionship employeeRelaytionship) {
            this.employeeRelaytionship = employeeRelaytionship;
        }
    }
}
