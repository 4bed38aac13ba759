/*
 * One work-history entry for an employee, held as private strings behind getters and setters.
 * EmployeeExperienceData is filled by Gson from a response whose list sits under the JSON key
 * "Data". Dates stay raw strings, so no parsing or range check happens here.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeExperience implements Serializable {
    private String EmployeeExperienceID; // ma kinh nghiem
    private String EmployeeID; // ma nhan vien
    private String Employer; // to chuc
    /**
     * FromDate and ToDate are not checked against each other; an entry whose ToDate comes before
     * its FromDate is stored as given.
     */
    private String FromDate; // Từ ngày
    private String ToDate; // den ngay
    private String JobTitle; // Chức danh

    public String getEmployeeExperienceID() {
        return EmployeeExperienceID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEmployer() {
        return Employer;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setEmployeeExperienceID(String employeeExperienceID) {
        EmployeeExperienceID = employeeExperienceID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEmployer(String employer) {
        Employer = employer;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public class EmployeeExperienceData {

        /**
         * The annotation maps the JSON key "Data" onto this differently named field. Renaming the
         * field does no harm, but changing the annotation breaks parsing.
         */
        @SerializedName("Data")
        private List<EmployeeExperience> lsEmployeeExperiences;

        public List<EmployeeExperience> getLsEmployeeExperiences() {
            return lsEmployeeExperiences;
        }

        public void setLsEmployeeExperiences(
                List<EmployeeExperience> lsEmployeeExperiences) {
            this.lsEmployeeExperiences = lsEmployeeExperiences;
        }

    }
}
