/*
 * Carries the chosen employee-chart options: period, year, session, report type, organization unit
 * and view mode. It is Serializable and every field is a String or int, so the whole object can be
 * written by Java serialization.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

public class DashBoardEmployeeChartFilter implements Serializable {
    /**
     * Period is a free-form String while Year is an int; neither is checked against the other
     * here.
     */
    private String Period;
    private int Year;
    private int SessionReport;
    private int ReportType;
    /**
     * OrganizationUnitName and OrganizationID are independent; setting one leaves the other
     * unchanged.
     */
    private String OrganizationUnitName;
    private String OrganizationID;
    private int ViewReportAs;

    public String getOrganizationID() {
        return OrganizationID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public String getPeriod() {
        return Period;
    }

    public int getReportType() {
        return ReportType;
    }

    public int getSessionReport() {
        return SessionReport;
    }

    public int getViewReportAs() {
        return ViewReportAs;
    }

    public int getYear() {
        return Year;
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

    public void setReportType(int reportType) {
        ReportType = reportType;
    }

    public void setSessionReport(int sessionReport) {
        SessionReport = sessionReport;
    }

    public void setViewReportAs(int viewReportAs) {
       ViewReportAs = viewReportAs;
    }

    public void setYear(int year) {
        Year = year;
    }
}
