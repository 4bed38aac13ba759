/*
 * Holds one employee's debt figures together with identifying details: employee ID, code and full
 * name, job position and title, and organization unit. The amounts come as three pairs of doubles,
 * a debit and a credit each, and every field has a plain getter and setter. The class does no
 * arithmetic, so any total across the pairs is left to callers.
 */
package vn.com.cyretro.amisworld.entity;

public class AccountantEmployeeDebtEntity {

    /**
     * ClosingDebitAmount141 and ClosingCreditAmount141 form one pair and the two Other fields a
     * second; the 141 suffix is part of both the field names and their accessor names, so a rename
     * has to change both.
     */
    private double ClosingDebitAmount141;
    private double ClosingCreditAmount141;

    private double ClosingDebitAmountOther;
    private double ClosingCreditAmountOther;

    /**
     * Debit and Credit are a third pair, separate from the two closing pairs above; all six
     * amounts read 0.0 when unset.
     */
    private double Debit;
    private double Credit;

    /**
     * The String fields stay null until set; EmployeeID and EmployeeCode are distinct values kept
     * side by side.
     */
    private String EmployeeCode;
    private String EmployeeID;
    private String FullName;
    private String JobPositionName;
    private String JobTitle;
    /**
     * The organization unit is stored both as an ID and as a name, and nothing keeps the two in
     * step.
     */
    private String OrganizationUnitID;
    private String OrganizationUnitName;

    public double getClosingCreditAmount141() {
        return ClosingCreditAmount141;
    }

    public double getClosingCreditAmountOther() {
        return ClosingCreditAmountOther;
    }

    public double getClosingDebitAmount141() {
        return ClosingDebitAmount141;
    }

    public double getClosingDebitAmountOther() {
        return ClosingDebitAmountOther;
    }

    public double getCredit() {
        return Credit;
    }

    public double getDebit() {
        return Debit;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFullName() {
        return FullName;
    }

    public String getJobPositionName() {
        return JobPositionName;
    }

    public String getJobTitle() {
        return JobTitle;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public void setClosingCreditAmount141(double closingCreditAmount141) {
        ClosingCreditAmount141 = closingCreditAmount141;
    }

    public void setClosingCreditAmountOther(double closingCreditAmountOther) {
        ClosingCreditAmountOther = closingCreditAmountOther;
    }

    public void setClosingDebitAmount141(double closingDebitAmount141) {
        ClosingDebitAmount141 = closingDebitAmount141;
    }

    public void setClosingDebitAmountOther(double closingDebitAmountOther) {
        ClosingDebitAmountOther = closingDebitAmountOther;
    }

    public void setCredit(double credit) {
        Credit = credit;
    }

    public void setDebit(double debit) {
        Debit = debit;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setJobPositionName(String jobPositionName) {
        JobPositionName = jobPositionName;
    }

    public void setJobTitle(String jobTitle) {
        JobTitle = jobTitle;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }
}
