/*
 * Carries the criteria for a pool-opportunity report request: an int AnalyzeBy choice that
 * defaults to 0, a summary flag, an organization unit, a date range and three list values each
 * held as a single String. Each method only reads or writes one field, and nothing here parses the
 * dates or splits the lists.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityFilterEntity {
    private int AnalyzeBy;
    private String BusinessGroupList;
    private String CancelReasonList;
    /**
     * FromDate and ToDate are kept apart from fromDateDisplay and toDateDisplay, and setting one
     * form does not update the other, so both must be set to keep them in step.
     */
    private String FromDate;
    private boolean IsSummary;
    private String OrganizationUnitID;
    private String ProductList;
    private String ToDate;
    private String fromDateDisplay;
    /**
     * organizationUnitName is not linked to OrganizationUnitID; each setter changes only its own
     * field.
     */
    private String organizationUnitName;
    private String toDateDisplay;

    public int getAnalyzeBy() {
        return AnalyzeBy;
    }

    public String getBusinessGroupList() {
        return BusinessGroupList;
    }

    public String getCancelReasonList() {
        return CancelReasonList;
    }

    public String getFromDate() {
        return FromDate;
    }

    public String getFromDateDisplay() {
        return fromDateDisplay;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return organizationUnitName;
    }

    public String getProductList() {
        return ProductList;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getToDateDisplay() {
        return toDateDisplay;
    }

    /**
     * The field is IsSummary, but its accessors are isSummary() and setSummary(); it defaults to
     * false.
     */
    public boolean isSummary() {
        return IsSummary;
    }

    public void setAnalyzeBy(int analyzeBy) {
        AnalyzeBy = analyzeBy;
    }

    public void setBusinessGroupList(String businessGroupList) {
        BusinessGroupList = businessGroupList;
    }

    public void setCancelReasonList(String cancelReasonList) {
        CancelReasonList = cancelReasonList;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setFromDateDisplay(String fromDateDisplay) {
        this.fromDateDisplay = fromDateDisplay;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        this.organizationUnitName = organizationUnitName;
    }

    public void setProductList(String productList) {
        ProductList = productList;
    }

    public void setSummary(boolean summary) {
        IsSummary = summary;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public void setToDateDisplay(String toDateDisplay) {
        this.toDateDisplay = toDateDisplay;
    }
}
