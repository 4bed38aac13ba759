/*
 * Holds the options of a dashboard revenue chart request as plain fields, each with its own getter
 * and setter, and no logic ties one field to another. It implements Serializable, and every field
 * is a String, an int or a boolean, so default Java serialization covers the whole object. Fields
 * that are never set keep Java defaults: null strings, 0 ints and false for IncludeDraft.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

public class DashBoardRevenueChartFilter implements Serializable {
    /**
     * MIL and BIL are compile-time constants, so code that reads them has 1 or 2 copied in when it
     * is compiled; changing a value here needs those callers rebuilt.
     */
    public static final int MIL = 1;
    public static final int BIL = 2;

    private String OrganizationUnitName;
    private String OrganizationID;
    private String Period;
    /**
     * year and units share their names with their setter parameters, unlike the capitalized
     * fields, so setYear and setUnits must assign through this or the field would stay 0.
     */
    private int year;
    private boolean IncludeDraft;
    private int RevenueAs;
    private int AnalysisOrderAs;
    private int AnalysisConstractAs;
    private int ViewReportAs;
    private int units;

    private int SessionReport;


    public int getAnalysisConstractAs() {
        return AnalysisConstractAs;
    }

    public int getAnalysisOrderAs() {
        return AnalysisOrderAs;
    }

    public String getOrganizationID() {
        return OrganizationID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public String getPeriod() {
        return Period;
    }

    public int getRevenueAs() {
        return RevenueAs;
    }

    public int getSessionReport() {
        return SessionReport;
    }

    public int getUnits() {
        return units;
    }

    public int getViewReportAs() {
        return ViewReportAs;
    }

    public int getYear() {
        return year;
    }

    public boolean isIncludeDraft() {
        return IncludeDraft;
    }

    public void setAnalysisConstractAs(int analysisConstractAs) {
        AnalysisConstractAs = analysisConstractAs;
    }

    public void setAnalysisOrderAs(int analysisOrderAs) {
        AnalysisOrderAs = analysisOrderAs;
    }

    public void setIncludeDraft(boolean includeDraft) {
        IncludeDraft = includeDraft;
    }

    public void setOrganizationID(String organizationID) {
        OrganizationID = organizationID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    public void setPeriod(String period) {
        Period = period;
    }

    public void setRevenueAs(int revenueAs) {
        RevenueAs = revenueAs;
    }

    public void setSessionReport(int sessionReport) {
        SessionReport = sessionReport;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public void setViewReportAs(int viewReportAs) {
        ViewReportAs = viewReportAs;
    }

    public void setYear(int year) {
        this.year = year;
    }

}
