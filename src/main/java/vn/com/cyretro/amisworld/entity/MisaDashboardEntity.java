/*
 * Holds one item's code, name, style, percentage flag and three doubles, each stored and returned
 * as given. Amount, LastAmount and RevenueAmount are independent, and nothing here computes a
 * change or ratio between them. IsPercentage only records a flag and does not rescale Amount.
 */
package vn.com.cyretro.amisworld.entity;

public class MisaDashboardEntity {
    private double Amount;
    private boolean IsPercentage;
    private String ItemCode;
    private String ItemName;
    private double LastAmount;
    private double RevenueAmount;
    private String Style;

    public double getAmount() {
        return this.Amount;
    }

    public String getItemCode() {
        return this.ItemCode;
    }

    public String getItemName() {
        return this.ItemName;
    }

    public double getLastAmount() {
        return this.LastAmount;
    }

    public double getRevenueAmount() {
        return this.RevenueAmount;
    }

    public String getStyle() {
        return this.Style;
    }

    /**
     * The getter and setter drop the Is prefix of the field IsPercentage, giving isPercentage and
     * setPercentage.
     */
    public boolean isPercentage() {
        return this.IsPercentage;
    }

    public void setAmount(double amount) {
        this.Amount = amount;
    }

    public void setItemCode(String itemCode) {
        this.ItemCode = itemCode;
    }

    public void setItemName(String itemName) {
        this.ItemName = itemName;
    }

    public void setLastAmount(double lastAmount) {
        this.LastAmount = lastAmount;
    }

    public void setPercentage(boolean isPercentage) {
        this.IsPercentage = isPercentage;
    }

    public void setRevenueAmount(double revenueAmount) {
        this.RevenueAmount = revenueAmount;
    }

    public void setStyle(String style) {
        this.Style = style;
    }
}
