/*
 * Carries the parameters for a financial report: a date range, branch, inventory category and item
 * selections by ID (each paired with a display name), and flags and integer modes for the
 * analysis. It is a Serializable bean with no logic. Because there is no serialVersionUID, Java
 * derives one from the class shape, so adding or changing fields breaks deserialization of
 * previously serialized instances.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;
import java.util.Date;

public class FinancialReportFilterEntity implements Serializable {
    /**
     * Both dates are mutable java.util.Date objects returned and stored by reference. Editing a
     * returned Date changes the filter itself.
     */
    private Date ToDate;
    private Date FromDate;
    /**
     * This is the only flag typed as the Boolean wrapper, so it can be null, meaning unset, as
     * well as true or false. The primitive booleans below default to false.
     */
    private Boolean includeRevenue;
    /**
     * Each ID here has a matching name field further down. The two are set independently and
     * nothing keeps them consistent.
     */
    private String BranchID;
    private String InventoryCategoryID;
    private String InventoryItemID;

    private String branchName;
    private String inventoryCategoryName;
    private String inventoryItemName;
    private String organizationName;

    private int NumberOfPreviousYearsToCompare; //So ky truoc can so sanh
    private boolean IsIncludePlanningAmount;
    /**
     * AnalyzeBy, PeriodType and timeType are plain ints that default to 0. No range or meaning is
     * enforced in this class.
     */
    private int AnalyzeBy;
    /**
     * The accessors for this field and IsIncludePlanningAmount drop the "Is" prefix
     * (isManagementPosted / setManagementPosted). Bean tools therefore see the property as
     * managementPosted, not IsManagementPosted.
     */
    private boolean IsManagementPosted;
    private boolean IncludeDependentBranch;
    private int PeriodType;
    private String OrganizationUnitID;

    /**
     * timeType is separate from PeriodType, and setting one does not affect the other.
     */
    private int timeType;

    public int getAnalyzeBy() {
        return AnalyzeBy;
    }

    public void setAnalyzeBy(int analyzeBy) {
        AnalyzeBy = analyzeBy;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public int getPeriodType() {
        return PeriodType;
    }

    public void setPeriodType(int periodType) {
        PeriodType = periodType;
    }

    public boolean isIncludeDependentBranch() {
        return IncludeDependentBranch;
    }

    public void setIncludeDependentBranch(boolean includeDependentBranch) {
        IncludeDependentBranch = includeDependentBranch;
    }

    public boolean isManagementPosted() {
        return IsManagementPosted;
    }

    public void setManagementPosted(boolean managementPosted) {
        IsManagementPosted = managementPosted;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public Boolean getIncludeRevenue() {
        return includeRevenue;
    }

    public void setIncludeRevenue(Boolean includeRevenue) {
        this.includeRevenue = includeRevenue;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getInventoryCategoryName() {
        return inventoryCategoryName;
    }

    public void setInventoryCategoryName(String inventoryCategoryName) {
        this.inventoryCategoryName = inventoryCategoryName;
    }

    public String getInventoryItemName() {
        return inventoryItemName;
    }

    public void setInventoryItemName(String inventoryItemName) {
        this.inventoryItemName = inventoryItemName;
    }

    public Date getFromDate() {
        return FromDate;
    }

    public void setFromDate(Date fromDate) {
        FromDate = fromDate;
    }

    public Date getToDate() {
        return ToDate;
    }

    public void setToDate(Date toDate) {
        ToDate = toDate;
    }

    public String getBranchID() {
        return BranchID;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public String getInventoryCategoryID() {
        return InventoryCategoryID;
    }

    public void setInventoryCategoryID(String inventoryCategoryID) {
        InventoryCategoryID = inventoryCategoryID;
    }

    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public void setInventoryItemID(String inventoryItemID) {
        InventoryItemID = inventoryItemID;
    }

    public int getNumberOfPreviousYearsToCompare() {
        return NumberOfPreviousYearsToCompare;
    }

    public void setNumberOfPreviousYearsToCompare(int numberOfPreviousYearsToCompare) {
        NumberOfPreviousYearsToCompare = numberOfPreviousYearsToCompare;
    }

    public boolean isIncludePlanningAmount() {
        return IsIncludePlanningAmount;
    }

    public void setIncludePlanningAmount(boolean includePlanningAmount) {
        IsIncludePlanningAmount = includePlanningAmount;
    }
}
