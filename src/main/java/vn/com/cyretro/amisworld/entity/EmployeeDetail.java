/*
 * Extends EmployeeEntity with extra profile fields held as public strings. The class declares no
 * accessors, so these fields are read and written directly, and each stays null until assigned or
 * parsed.
 */
package vn.com.cyretro.amisworld.entity;

public class EmployeeDetail extends EmployeeEntity {
    public String BirthPlace;
    public String BloodType;
    public String EmergencyContactMobile;
    public String EmergencyContactName;
    public String EmergencyContactTel;
    public String EmergencyRelationshipName;
    public String EmployeeHeight;
    public String EmployeeWeight;
    public String FacebookID;
    public String HealthNote;
    public String HealthStatus;
    public String HireDate;
    public String MaritalStatus;
    public String ReceiveDate;
    public String SkypeID;
    public String ZaloID;


    public EmployeeDetail() {
    }
}
