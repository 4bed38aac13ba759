/*
 * Holds one person attached to an employee benefit: relationship, birth date, gender, age
 * category, phone, description, a come-in flag, benefit ids and a creation date. Values arrive
 * through setters, except that the constructor gives each new instance a random
 * EmployeeBenefitDetailID. Because of that, separately built instances start with distinct detail
 * ids in practice.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.UUID;

public class Subscriber {
    private String RelationshipName;
    /**
     * Dates are kept as strings with no parsing or format check.
     */
    private String BirthDate;
    /**
     * Integer rather than int, so an unset gender reads as null, not 0. Unboxing it into an int
     * while it is null throws NullPointerException.
     */
    private Integer Gender;
    private String RelationshipID;
    private String AgeCategoryName;
    private String AgeCategoryID;
    private String Tel;
    private String Description;
    /**
     * Read through isComeInFor() and written through setComeInFor(), and false until set.
     */
    private boolean IsComeInFor;
    private String EmployeeBenefitID;
    private String CreatedDate;
    /**
     * An int, so it reads 0 when never assigned.
     */
    private int MISAEntityState;
    private String EmployeeBenefitDetailID;
    private String Fullname;

    public Subscriber() {
        // A random version 4 UUID in its 36-character hyphenated string form. A later call to
        // setEmployeeBenefitDetailID replaces it.
        EmployeeBenefitDetailID = UUID.randomUUID().toString();
    }

    public String getAgeCategoryID() {
        return AgeCategoryID;
    }

    public String getAgeCategoryName() {
        return AgeCategoryName;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getEmployeeBenefitDetailID() {
        return EmployeeBenefitDetailID;
    }

    public String getEmployeeBenefitID() {
        return EmployeeBenefitID;
    }

    public String getFullname() {
        return Fullname;
    }

    public Integer getGender() {
        return Gender;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getRelationshipID() {
        return RelationshipID;
    }

    public String getRelationshipName() {
        return RelationshipName;
    }

    public String getTel() {
        return Tel;
    }

    public boolean isComeInFor() {
        return IsComeInFor;
    }

    public void setAgeCategoryID(String ageCategoryID) {
        AgeCategoryID = ageCategoryID;
    }

    public void setAgeCategoryName(String ageCategoryName) {
        AgeCategoryName = ageCategoryName;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setComeInFor(boolean comeInFor) {
        IsComeInFor = comeInFor;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public void setEmployeeBenefitDetailID(String employeeBenefitDetailID) {
        EmployeeBenefitDetailID = employeeBenefitDetailID;
    }

    public void setEmployeeBenefitID(String employeeBenefitID) {
        EmployeeBenefitID = employeeBenefitID;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public void setGender(Integer gender) {
        Gender = gender;
    }

    public void setRelationshipID(String relationshipID) {
        RelationshipID = relationshipID;
    }

    public void setRelationshipName(String relationshipName) {
        RelationshipName = relationshipName;
    }

    public void setTel(String tel) {
        Tel = tel;
    }
}
