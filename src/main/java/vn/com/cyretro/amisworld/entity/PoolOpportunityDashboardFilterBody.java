/*
 * Carries the date range and organization choice for a dashboard query. The five-argument
 * constructor sets every field, and setters can change them later.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityDashboardFilterBody {
    /**
     * Dates are plain strings; no format is parsed or checked here.
     */
    private String FromDate;
    private String ToDate;
    /**
     * OrganizationUnitID is an int while UnitID is a String. The two are stored separately and
     * never checked against each other.
     */
    private int OrganizationUnitID;
    private boolean IsGeneral;
    private String UnitID;

    public PoolOpportunityDashboardFilterBody(String fromDate, String toDate, int organizationUnitID, boolean isGeneral, String unitID) {
        FromDate = fromDate;
        ToDate = toDate;
        OrganizationUnitID = organizationUnitID;
        IsGeneral = isGeneral;
        UnitID = unitID;
    }

    public String getFromDate() {
        return FromDate;
    }

    public int getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getUnitID() {
        return UnitID;
    }

    /**
     * The getter and setter for IsGeneral drop the Is prefix.
     */
    public boolean isGeneral() {
        return IsGeneral;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setGeneral(boolean general) {
        IsGeneral = general;
    }

    public void setOrganizationUnitID(int organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }
}
