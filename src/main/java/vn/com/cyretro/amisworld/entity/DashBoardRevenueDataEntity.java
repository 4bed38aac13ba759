/*
 * Carries one data point of the revenue chart: a name, an x-axis label and three double amounts,
 * read and written only through plain accessors with no checks.
 */
package vn.com.cyretro.amisworld.entity;

public class DashBoardRevenueDataEntity {
    private double RevenueAmount;
    private double RevenuePercent;
    private double TotalAmount;
    private String Name;
    private String xAxis;

    public String getName() {
        return Name;
    }

    public double getRevenueAmount() {
        return RevenueAmount;
    }

    public double getRevenuePercent() {
        return RevenuePercent;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    /**
     * The accessor pair is named getxAxis and setxAxis, keeping the field's lower-case x right
     * after get and set.
     */
    public String getxAxis() {
        return xAxis;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setRevenueAmount(double revenueAmount) {
        RevenueAmount = revenueAmount;
    }

    public void setRevenuePercent(double revenuePercent) {
        RevenuePercent = revenuePercent;
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public void setxAxis(String xAxis) {
        this.xAxis = xAxis;
    }
}
