/*
 * Carries one employee's identity, name, contact and organisation fields as public members, with a
 * getter and setter pair for each unsuffixed field and a plain int state. Each field ending in 1
 * carries IIgnoreAnnotation from the sqlite package and has no accessor, so code sets and reads it
 * directly. Since every field is public, direct access and the accessors touch the same storage.
 */
package vn.com.cyretro.amisworld.entity;

import misa.com.vn.sqlite.IIgnoreAnnotation;

public class EmployeeTemp {
    public String EmployeeID;
    public String MiddleName;

    public String EmployeeCode;
    /**
     * Every field here ending in 1 is annotated this way and sits beside a same-named field
     * without the suffix, except MiddleName1 and OfficeTel1, which are declared apart from
     * MiddleName and OfficeTel.
     */
    @IIgnoreAnnotation
    public String EmployeeCode1;

    public String FirstName;
    @IIgnoreAnnotation
    public String FirstName1;

    public String LastName;
    @IIgnoreAnnotation
    public String LastName1;

    @IIgnoreAnnotation
    public String MiddleName1;
    @IIgnoreAnnotation
    public String OfficeTel1;

    public String FullName;
    @IIgnoreAnnotation
    public String FullName1;

    public String Mobile;
    @IIgnoreAnnotation
    public String Mobile1;

    /**
     * Email, Address, OfficeEmail, MISACode and MISAEntityState have no suffixed twin and no
     * annotation.
     */
    public String Email;

    public String Address;

    public String OrganizationUnitName;
    @IIgnoreAnnotation
    public String OrganizationUnitName1;

    public String JobPositionName;
    @IIgnoreAnnotation
    public String JobPositionName1;
    public String OfficeEmail;
    public String OfficeTel;
    public String MISACode;
    /**
     * This is the only int field; it reads 0 until set, while the strings read null.
     */
    public int MISAEntityState;

    public String getAddress() {
        return Address;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getFullName() {
        return FullName;
    }

    public String getJobPositionName() {
        return JobPositionName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMISACode() {
        return MISACode;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOfficeEmail() {
        return OfficeEmail;
    }

    public String getOfficeTel() {
        return OfficeTel;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setEmail(String email) {
        Email = email;
    }

    /**
     * Setters assign the argument as given, with no trimming or null check, so passing null clears
     * the field.
     */
    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setJobPositionName(String jobPositionName) {
        JobPositionName = jobPositionName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * The parameter shares the field's name, so the this prefix is needed; without it the
     * assignment would only overwrite the parameter and leave the field unchanged.
     */
    public void setMISACode(String MISACode) {
        this.MISACode = MISACode;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOfficeEmail(String officeEmail) {
        OfficeEmail = officeEmail;
    }

    public void setOfficeTel(String officeTel) {
        OfficeTel = officeTel;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }
}
