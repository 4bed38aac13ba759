/*
 * Describes one education record of an employee, covering school, faculty, major, degree, level,
 * study dates and whether it ended in graduation. The nested EmployeeEducationData unwraps a
 * response whose Data key carries a list of them. Dates are raw strings, so parsing and order
 * checks fall to callers, and the accessors do no validation.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeEducation implements Serializable {
    /**
     * Ngày nhận bằng
     */
    private String AwardedDate;

    /**
     * Cấp
     */
    private String EducationDegree;

    /**
     * Khoa
     */
    private String EducationFaculty;

    /**
     * Chuyên ngành
     */
    private String EducationMajor;

    /**
     * Nơi được đào tạo
     */
    private String EducationPlace;

    /**
     * ID nhân viên học vấn
     */
    private String EmployeeEducationID;

    /**
     * ID nhân viên
     */
    private String EmployeeID;

    /**
     * Ngày bắt đầu
     */
    private String FromDate;

    /**
     * Có tốt nghiệp hay ko
     */
    private boolean Graduated;

    /**
     * ID trình độ học vấn
     */
    private String LevelID;

    /**
     * Trình độ học vấn name
     */
    private String LevelName;

    /**
     * Ngày kết thúc
     */
    private String ToDate;

    public String getAwardedDate() {
        return AwardedDate;
    }

    public String getEducationDegree() {
        return EducationDegree;
    }

    public String getEducationFaculty() {
        return EducationFaculty;
    }

    public String getEducationMajor() {
        return EducationMajor;
    }

    public String getEducationPlace() {
        return EducationPlace;
    }

    public String getEmployeeEducationID() {
        return EmployeeEducationID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFromDate() {
        return FromDate;
    }

    /**
     * LevelID and LevelName are stored separately, and setting one leaves the other unchanged, so
     * edits should set both.
     */
    public String getLevelID() {
        return LevelID;
    }

    public String getLevelName() {
        return LevelName;
    }

    /**
     * Nothing checks that ToDate falls after FromDate, or that AwardedDate is set only when
     * Graduated is true; each value is stored as given.
     */
    public String getToDate() {
        return ToDate;
    }

    /**
     * A primitive boolean, so it reads false both when the record says not graduated and when the
     * key is missing, and callers cannot tell the two apart.
     */
    public boolean isGraduated() {
        return Graduated;
    }

    public void setAwardedDate(String awardedDate) {
        AwardedDate = awardedDate;
    }

    public void setEducationDegree(String educationDegree) {
        EducationDegree = educationDegree;
    }

    public void setEducationFaculty(String educationFaculty) {
        EducationFaculty = educationFaculty;
    }

    public void setEducationMajor(String educationMajor) {
        EducationMajor = educationMajor;
    }

    public void setEducationPlace(String educationPlace) {
        EducationPlace = educationPlace;
    }

    public void setEmployeeEducationID(String employeeEducationID) {
        EmployeeEducationID = employeeEducationID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setGraduated(boolean graduated) {
        Graduated = graduated;
    }

    public void setLevelID(String levelID) {
        LevelID = levelID;
    }

    public void setLevelName(String levelName) {
        LevelName = levelName;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }


    /**
     * Non-static inner class, so code building one directly needs an enclosing EmployeeEducation,
     * as in education.new EmployeeEducationData(), and Java serialization also writes that
     * enclosing reference.
     */
    public class EmployeeEducationData implements Serializable {
        /**
         * Maps the JSON key Data onto the list, which stays null, not empty, when the key is
         * absent, so check for null before iterating.
         */
        @SerializedName("Data")
        List<EmployeeEducation> employeeEducations;

        public List<EmployeeEducation> getEmployeeEducations() {
            return employeeEducations;
        }

        public void setEmployeeEducations(List<EmployeeEducation> employeeEducations) {
            this.employeeEducations = employeeEducations;
        }
    }
}
