/*
 * Holds the product-expiry query settings together with the names used to display them, and fills
 * in starting values when built. Field initializers set their starting values before the
 * constructor body runs. The constructor then uses the Context only to load the localized
 * R.string.string_all text for two names, and stamps ToDate with the current time. After that,
 * each accessor reads or writes one field.
 */
package vn.com.cyretro.amisworld.entity;

import android.content.Context;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.DateTimeUtils;

public class ProductExpiredFilterEntity {
    /**
     * BranchID, branchName and IsOverExpiredDate have no starting value, so they begin as null,
     * null and false until set.
     */
    private String BranchID;
    private String branchName;
    private boolean IncludeDependentBranch = true;
    /**
     * DayNumber starts at 30 and IncludeDependentBranch at true; the constructor changes neither.
     */
    private int DayNumber = 30;
    private String InventoryItemID = "";
    private String inventoryItemName;
    private String StockID;
    private String stockName;
    private boolean IsManagementPosted;
    private String ToDate;
    private int Skip;
    private int Take;
    private boolean IsOverExpiredDate;


    public ProductExpiredFilterEntity(Context context) {
        // inventoryItemName and stockName get the same localized text, while both IDs are empty
        // strings: InventoryItemID from its initializer and StockID here.
        inventoryItemName = context.getString(R.string.string_all);
        StockID = "";
        stockName = context.getString(R.string.string_all);
        IsManagementPosted = true;
        // ToDate is fixed at the moment of construction and keeps that value until setToDate is
        // called, however long the filter is kept.
        ToDate = DateTimeUtils.convertDateToString(Calendar.getInstance().getTime(),"yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        // Skip starts at 0 and Take at 20; both are plain ints with no bounds check, so zero or
        // negative values pass through unchanged.
        Skip = 0;
        Take = 20;
    }

    public String getBranchID() {
        return BranchID;
    }

    public String getBranchName() {
        return branchName;
    }

    public int getDayNumber() {
        return DayNumber;
    }

    public String getInventoryItemID() {
        return InventoryItemID;
    }

    public String getInventoryItemName() {
        return inventoryItemName;
    }

    public int getSkip() {
        return Skip;
    }

    public String getStockID() {
        return StockID;
    }

    public String getStockName() {
        return stockName;
    }

    public int getTake() {
        return Take;
    }

    public String getToDate() {
        return ToDate;
    }

    public boolean isIncludeDependentBranch() {
        return IncludeDependentBranch;
    }

    public boolean isManagementPosted() {
        return IsManagementPosted;
    }

    public boolean isOverExpiredDate() {
        return IsOverExpiredDate;
    }

    public void setBranchID(String branchID) {
        BranchID = branchID;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setDayNumber(int dayNumber) {
        DayNumber = dayNumber;
    }

    public void setIncludeDependentBranch(boolean includeDependentBranch) {
        IncludeDependentBranch = includeDependentBranch;
    }

    public void setInventoryItemID(String inventoryItemID) {
        InventoryItemID = inventoryItemID;
    }

    public void setInventoryItemName(String inventoryItemName) {
        this.inventoryItemName = inventoryItemName;
    }

    public void setManagementPosted(boolean managementPosted) {
        IsManagementPosted = managementPosted;
    }

    public void setOverExpiredDate(boolean overExpiredDate) {
        IsOverExpiredDate = overExpiredDate;
    }

    public void setSkip(int skip) {
        Skip = skip;
    }

    public void setStockID(String stockID) {
        StockID = stockID;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setTake(int take) {
        Take = take;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }
}
