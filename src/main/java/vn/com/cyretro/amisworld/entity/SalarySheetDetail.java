/*
 * Holds one payroll line of an employee's salary sheet for a given month and year, and reports
 * itself as feed item type 20. Besides the line's own values, it carries isFirst and isLast flags
 * and a netSalary, none of which this class fills. A nested wrapper pairs BaseEntity fields with a
 * list of these lines.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class SalarySheetDetail implements IBaseNewFeedItem {

    /**
     * Amount, TotalAmount and netSalary are boxed Double: they are null when unset, and unboxing a
     * null into a double throws NullPointerException.
     */
    private Double Amount;
    private String EmployeeID;
    /**
     * Kept as the raw string; no date parsing happens here.
     */
    private String FeedBackDate;
    private String PayrollItemCode;
    private String PayrollItemName;
    private int PayrollItemType;
    private String SalarySheetDetailID;
    private String SalarySheetDetailPayrollItemID;
    /**
     * Month and year are ints that read 0 when unset, and nothing checks their range.
     */
    private int SalarySheetMonth;
    private int SalarySheetYear;
    private Double TotalAmount;
    private Double netSalary;
    /**
     * Plain flags that stay false until a caller sets them; no code here derives them from a
     * line's position.
     */
    private boolean isLast;
    private boolean isFirst;

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public boolean isFirst() {
        return isFirst;
    }

    public void setFirst(boolean first) {
        isFirst = first;
    }

    public Double getNetSalary() {
        return netSalary;
    }

    public void setNetSalary(Double netSalary) {
        this.netSalary = netSalary;
    }

    public Double getAmount() {

        return Amount;
    }

    /**
     * Non-static inner class, so Java code must create it through an enclosing instance, as
     * outer.new SalaryDetailJsonEntity(). Its public Data list is read and written directly, with
     * no accessors.
     */
    public class SalaryDetailJsonEntity extends BaseEntity {
        public List<SalarySheetDetail> Data;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFeedBackDate() {
        return FeedBackDate;
    }

    @Override
    public int getFeedItemType() {
        // loại item: dòng chi tiết bảng lương
        return 20;
    }

    public String getPayrollItemCode() {
        return PayrollItemCode;
    }

    public String getPayrollItemName() {
        return PayrollItemName;
    }

    public int getPayrollItemType() {
        return PayrollItemType;
    }

    public String getSalarySheetDetailID() {
        return SalarySheetDetailID;
    }

    public String getSalarySheetDetailPayrollItemID() {
        return SalarySheetDetailPayrollItemID;
    }

    public int getSalarySheetMonth() {
        return SalarySheetMonth;
    }

    public int getSalarySheetYear() {
        return SalarySheetYear;
    }

    public Double getTotalAmount() {
        return TotalAmount;
    }

    public void setAmount(Double amount) {
        Amount = amount;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFeedBackDate(String feedBackDate) {
        FeedBackDate = feedBackDate;
    }

    public void setPayrollItemCode(String payrollItemCode) {
        PayrollItemCode = payrollItemCode;
    }

    public void setPayrollItemName(String payrollItemName) {
        PayrollItemName = payrollItemName;
    }

    public void setPayrollItemType(int payrollItemType) {
        PayrollItemType = payrollItemType;
    }

    public void setSalarySheetDetailID(String salarySheetDetailID) {
        SalarySheetDetailID = salarySheetDetailID;
    }

    public void setSalarySheetDetailPayrollItemID(
            String salarySheetDetailPayrollItemID) {
        SalarySheetDetailPayrollItemID = salarySheetDetailPayrollItemID;
    }

    public void setSalarySheetMonth(int salarySheetMonth) {
        SalarySheetMonth = salarySheetMonth;
    }

    public void setSalarySheetYear(int salarySheetYear) {
        SalarySheetYear = salarySheetYear;
    }

    public void setTotalAmount(Double totalAmount) {
        TotalAmount = totalAmount;
    }
}
