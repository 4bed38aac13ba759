/*
 * One data point of a revenue chart: a period index, organization unit identity, optional product
 * category and amount figures. Every value is stored as set; nothing here derives Revenue, Total,
 * TotalAmount or RevenueRate from one another.
 */
package vn.com.cyretro.amisworld.entity;

public class DashBoardRevenueCRM2DataEntity {
    /**
     * No flag in this class says whether MonthOrQuater counts months or quarters.
     */
    private int MonthOrQuater;
    private String OrganizationUnitCode;
    private String OrganizationUnitName;
    private String OrganizationUnitShortName;
    /**
     * RevenueRate, TotalAmount, Revenue and Total are separate doubles; updating one leaves the
     * others unchanged.
     */
    private double RevenueRate;
    private double TotalAmount;
    private double Revenue;
    /**
     * Text is a free string label with no link to the other fields.
     */
    private String Text;
    /**
     * IsProductCategory is an int flag, not a boolean, and ProductCategoryID is stored
     * independently of it; unset, both are 0.
     */
    private int IsProductCategory;
    private int ProductCategoryID;
    /**
     * OrganizationUnitID is an int here, while OrganizationUnitCode and both names are Strings;
     * all four are set separately.
     */
    private int OrganizationUnitID;
    private double Total;

    public int getIsProductCategory() {
        return IsProductCategory;
    }

    public int getMonthOrQuater() {
        return MonthOrQuater;
    }

    public String getOrganizationUnitCode() {
        return OrganizationUnitCode;
    }

    public int getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public String getOrganizationUnitShortName() {
        return OrganizationUnitShortName;
    }

    public int getProductCategoryID() {
        return ProductCategoryID;
    }

    public double getRevenue() {
        return Revenue;
    }

    public double getRevenueRate() {
        return RevenueRate;
    }

    public String getText() {
        return Text;
    }

    public double getTotal() {
        return Total;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public void setIsProductCategory(int isProductCategory) {
        IsProductCategory = isProductCategory;
    }

    public void setMonthOrQuater(int monthOrQuater) {
        MonthOrQuater = monthOrQuater;
    }

    public void setOrganizationUnitCode(String organizationUnitCode) {
        OrganizationUnitCode = organizationUnitCode;
    }

    public void setOrganizationUnitID(int organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    public void setOrganizationUnitShortName(String organizationUnitShortName) {
        OrganizationUnitShortName = organizationUnitShortName;
    }

    public void setProductCategoryID(int productCategoryID) {
        ProductCategoryID = productCategoryID;
    }

    public void setRevenue(double revenue) {
        Revenue = revenue;
    }

    public void setRevenueRate(double revenueRate) {
        RevenueRate = revenueRate;
    }

    public void setText(String text) {
        Text = text;
    }

    public void setTotal(double total) {
        Total = total;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }
}
