/*
 * A relative of an employee, with contact details, a deduction period and several yes/no flags,
 * all private fields with getters and setters and no logic of their own. EmployeeFamilyData
 * carries a list of these read from the JSON key "Data". Dates, including YearOfDead, are held as
 * strings, and MISAEntityState is a plain int that callers set.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeFamily implements Serializable {
    private String EmployeeRelationshipID; // ma quan he nhan vien
    /**
     * RelationshipID and RelationshipName are independent fields; setting one never updates the
     * other, so callers must keep them consistent.
     */
    private String RelationshipID; // Ma relationID xuong api
    private String RelationshipName; // ten quan he
    private String EmployeeID; // ma nhan vien
    private String FullName; // FullName
    private String Address; // Address
    private String Birthdate; // Birthdate
    private String Mobile; // Mobile
    private String Career; // nghe nghiep

    /**
     * The deduction start and end dates are never compared here; either may stay null, and they
     * may be in any order.
     */
    private String DeductionStartDate; // ngay bat dau
    private String DeductionEndDate; // ngay ket thuc
    /**
     * ISESS has the getter ISESS() rather than an is-prefixed name, unlike the other flags in this
     * class.
     */
    private boolean ISESS;
    private boolean IsThesameRegistrationBook; // IsThesameRegistrationBook
    /**
     * OnlyInputYear, IsDie and YearOfDead are stored separately; nothing here ties YearOfDead to
     * IsDie or to the year-only flag.
     */
    private boolean OnlyInputYear;
    private boolean IsDependent; // IsDependent
    /**
     * Defaults to 0 until setMISAEntityState is called; this class gives the number no meaning of
     * its own.
     */
    private int MISAEntityState;
    private boolean IsDie;
    private String YearOfDead;//nam qua doi

    public boolean ISESS() {
        return ISESS;
    }

    public String getAddress() {
        return Address;
    }

    public String getBirthdate() {
        return Birthdate;
    }

    public String getCareer() {
        return Career;
    }

    public String getDeductionEndDate() {
        return DeductionEndDate;
    }

    public String getDeductionStartDate() {
        return DeductionStartDate;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEmployeeRelationshipID() {
        return EmployeeRelationshipID;
    }

    public String getFullName() {
        return FullName;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getRelationshipID() {
        return RelationshipID;
    }

    public String getRelationshipName() {
        return RelationshipName;
    }

    public boolean isDependent() {
        return IsDependent;
    }

    public boolean isDie() {
        return IsDie;
    }

    public boolean isOnlyInputYear() {
        return OnlyInputYear;
    }

    public boolean isThesameRegistrationBook() {
        return IsThesameRegistrationBook;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthdate(String birthdate) {
        Birthdate = birthdate;
    }

    public void setCareer(String career) {
        Career = career;
    }

    public void setDeductionEndDate(String deductionEndDate) {
        DeductionEndDate = deductionEndDate;
    }

    public void setDeductionStartDate(String deductionStartDate) {
        DeductionStartDate = deductionStartDate;
    }

    public void setDependent(boolean isDependent) {
        IsDependent = isDependent;
    }

    public void setDie(boolean isDie) {
        IsDie = isDie;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEmployeeRelationshipID(String employeeRelationshipID) {
        EmployeeRelationshipID = employeeRelationshipID;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setISESS(boolean ISESS) {
        this.ISESS = ISESS;
    }

    public void setMISAEntityState(int mISAEntityState) {
        MISAEntityState = mISAEntityState;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOnlyInputYear(boolean onlyInputYear) {
        OnlyInputYear = onlyInputYear;
    }

    public void setRelationshipID(String relationshipID) {
        RelationshipID = relationshipID;
    }

    public void setRelationshipName(String relationshipName) {
        RelationshipName = relationshipName;
    }

    public void setThesameRegistrationBook(boolean isThesameRegistrationBook) {
        IsThesameRegistrationBook = isThesameRegistrationBook;
    }

    public String getYearOfDead() {
        return YearOfDead;
    }

    public void setYearOfDead(String yearOfDead) {
        YearOfDead = yearOfDead;
    }

    /**
     * As a non-static inner class, each instance holds a reference to an enclosing EmployeeFamily,
     * so Java serialization of it also writes that outer object.
     */
    public class EmployeeFamilyData implements Serializable {
        /**
         * The list is read from the JSON key "Data". The field is package-private, so code in this
         * package can reach it without the getter.
         */
        @SerializedName("Data")
        List<EmployeeFamily> employeeFamilies;

        public List<EmployeeFamily> getEmployeeFamilies() {
            return employeeFamilies;
        }

        public void setEmployeeFamilies(List<EmployeeFamily> employeeFamilies) {
            this.employeeFamilies = employeeFamilies;
        }
    }
}
