/*
 * One basic-salary entry for an employee with the date it takes effect, held as private strings
 * behind getters and setters. EmployeeSalaryHistoryData carries a list of them from the JSON key
 * "Data".
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EmployeeSalaryHistory implements Serializable {
    private String EmployeeSalaryHistoryID;
    private String EmployeeID;
    /**
     * BasicSalary is a String, not a number, so any arithmetic or formatting needs parsing first;
     * the text is kept exactly as received.
     */
    private String BasicSalary;
    private String EffectiveDate;

    public String getBasicSalary() {
        return BasicSalary;
    }

    public String getEffectiveDate() {
        return EffectiveDate;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEmployeeSalaryHistoryID() {
        return EmployeeSalaryHistoryID;
    }

    public void setBasicSalary(String basicSalary) {
        BasicSalary = basicSalary;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEmployeeSalaryHistoryID(String employeeSalaryHistoryID) {
        EmployeeSalaryHistoryID = employeeSalaryHistoryID;
    }

    public class EmployeeSalaryHistoryData {
        /**
         * Package-private list that stays null, not empty, when the response lacks Data.
         */
        @SerializedName("Data")
        List<EmployeeSalaryHistory> employeeSalaryHistories;

        public List<EmployeeSalaryHistory> getEmployeeSalaryHistories() {
            return employeeSalaryHistories;
        }

        public void setEmployeeSalaryHistories(
                List<EmployeeSalaryHistory> employeeSalaryHistories) {
            this.employeeSalaryHistories = employeeSalaryHistories;
        }

    }
}
