/*
 * Collects filter values as a plain bean: FromDate, ToDate, OrganizationID and OrganizationName as
 * strings, and Market, ReportType, Watch and period as ints. Setters store values unchecked, so
 * dates are never parsed and FromDate may come after ToDate. The int fields read 0 until set.
 */
package vn.com.cyretro.amisworld.entity;

public class MisaDashboardFilterEntity {
    private String FromDate;
    private int Market;
    private String OrganizationID;
    private String OrganizationName;
    private int ReportType;
    private String ToDate;
    private int Watch;
    /**
     * period is the one lower-case field. getPeriod and setPeriod still reach it, but code that
     * matches fields by exact name must use period, not Period.
     */
    private int period;

    public String getFromDate() {
        return this.FromDate;
    }

    public int getMarket() {
        return this.Market;
    }

    public String getOrganizationID() {
        return this.OrganizationID;
    }

    public String getOrganizationName() {
        return this.OrganizationName;
    }

    public int getPeriod() {
        return this.period;
    }

    public int getReportType() {
        return this.ReportType;
    }

    public String getToDate() {
        return this.ToDate;
    }

    public int getWatch() {
        return this.Watch;
    }

    public void setFromDate(String fromDate) {
        this.FromDate = fromDate;
    }

    public void setMarket(int market) {
        this.Market = market;
    }

    public void setOrganizationID(String organizationID) {
        this.OrganizationID = organizationID;
    }

    public void setOrganizationName(String organizationName) {
        this.OrganizationName = organizationName;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setReportType(int reportType) {
        this.ReportType = reportType;
    }

    public void setToDate(String toDate) {
        this.ToDate = toDate;
    }

    public void setWatch(int watch) {
        this.Watch = watch;
    }
}
