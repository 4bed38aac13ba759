/*
 * Holds the day-salary totals shown as one item in a feed: it implements IBaseNewFeedItem and
 * reports a fixed item type, and its values come in through either constructor or the setters. The
 * three working-time totals are boxed Doubles that may be null, while the dependant count and the
 * taxed-income and deduction totals are primitives that default to zero.
 */
package vn.com.cyretro.amisworld.entity;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Đối tượng lưu entity thông tin tính lương ngày
 */
public class TotalSalaryDayView implements IBaseNewFeedItem {

    /**
     * Sets only the working-time totals; the dependant count and both money totals stay at zero
     * until set.
     */
    public TotalSalaryDayView(Double totalWorkingHourReal, Double totalOTCoefficient, Double totalLeavingUnpaid) {
        TotalWorkingHourReal = totalWorkingHourReal;
        TotalOTCoefficient = totalOTCoefficient;
        TotalLeavingUnpaid = totalLeavingUnpaid;
    }

    public TotalSalaryDayView(Double totalWorkingHourReal, Double totalOTCoefficient, Double totalLeavingUnpaid, int numberDependent, double totalTaxedIncome, double totalDecrement) {
        TotalWorkingHourReal = totalWorkingHourReal;
        TotalOTCoefficient = totalOTCoefficient;
        TotalLeavingUnpaid = totalLeavingUnpaid;
        NumberDependent = numberDependent;
        TotalTaxedIncome = totalTaxedIncome;
        TotalDecrement = totalDecrement;
    }

    /**
     * Always returns 25, the fixed type code this item reports to whatever consumes
     * IBaseNewFeedItem.
     */
    @Override
    public int getFeedItemType() {
        return 25;
    }
    /**
     * Boxed so a total can be absent; a caller unboxing the getter result into a double throws on
     * null.
     */
    private Double TotalWorkingHourReal; // tổng thời gian làm thực
    private Double TotalOTCoefficient; // làm thêm
    private Double TotalLeavingUnpaid; // vắng không hưởng lương
    private int NumberDependent; // số người phụ thuộc
    private double TotalTaxedIncome; // tổng thu nhập chịu thuế
    private double TotalDecrement; // tổng giảm trừ

    public int getNumberDependent() {
        return NumberDependent;
    }

    public double getTotalDecrement() {
        return TotalDecrement;
    }

    public Double getTotalLeavingUnpaid() {
        return TotalLeavingUnpaid;
    }

    public Double getTotalOTCoefficient() {
        return TotalOTCoefficient;
    }

    public double getTotalTaxedIncome() {
        return TotalTaxedIncome;
    }

    public Double getTotalWorkingHourReal() {
        return TotalWorkingHourReal;
    }

    public void setNumberDependent(int numberDependent) {
        NumberDependent = numberDependent;
    }

    public void setTotalDecrement(double totalDecrement) {
        TotalDecrement = totalDecrement;
    }

    public void setTotalLeavingUnpaid(Double totalLeavingUnpaid) {
        TotalLeavingUnpaid = totalLeavingUnpaid;
    }

    public void setTotalOTCoefficient(Double totalOTCoefficient) {
        TotalOTCoefficient = totalOTCoefficient;
    }

    public void setTotalTaxedIncome(double totalTaxedIncome) {
        TotalTaxedIncome = totalTaxedIncome;
    }

    public void setTotalWorkingHourReal(Double totalWorkingHourReal) {
        TotalWorkingHourReal = totalWorkingHourReal;
    }
}
