/*
 * Identifies one employee's salary sheet row: its own detail ID, the parent sheet ID, the
 * employee, and the pay period as period number, month and year. Values pass through the getters
 * and setters unchanged. The inner ListSalarySheetJsonData wraps a list of these in a field named
 * Data, exposed through accessors named getListSalarySheet and setListSalarySheet.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.List;

public class ListSalarySheet
{
    /**
     * ID luong ca nhan vien
     */
    private String SalarySheetDetailID ;

    /**
     * ID bang luong tong
     */
    private String SalarySheetID ;


    /**
     * Ky luong
     */
    private int PayInPeriod;

    /**
     * Thang luong
     */
    private int SalarySheetMonth;

    /**
     * Nam luong
     */
    private int SalarySheetYear;

    /**
     * ID Nhan vien
     */
    private String EmployeeID;

    public String getEmployeeID()
    {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID)
    {
        EmployeeID = employeeID;
    }

    public String getSalarySheetDetailID()
    {
        return SalarySheetDetailID;
    }

    public void setSalarySheetDetailID(String salarySheetDetailID)
    {
        SalarySheetDetailID = salarySheetDetailID;
    }

    public String getSalarySheetID()
    {
        return SalarySheetID;
    }

    public void setSalarySheetID(String salarySheetID)
    {
        SalarySheetID = salarySheetID;
    }

    public int getPayInPeriod()
    {
        return PayInPeriod;
    }

    public void setPayInPeriod(int payInPeriod)
    {
        PayInPeriod = payInPeriod;
    }

    /**
     * Month and year are separate ints with no range check, so a month of 0 or 13 is stored as
     * given.
     */
    public int getSalarySheetMonth()
    {
        return SalarySheetMonth;
    }

    public void setSalarySheetMonth(int salarySheetMonth)
    {
        SalarySheetMonth = salarySheetMonth;
    }

    public int getSalarySheetYear()
    {
        return SalarySheetYear;
    }

    public void setSalarySheetYear(int salarySheetYear)
    {
        SalarySheetYear = salarySheetYear;
    }



    /**
     * Non-static inner class, so direct construction needs an enclosing ListSalarySheet. Mappers
     * that key on field names use Data, not the accessor names.
     */
    public class ListSalarySheetJsonData {
        private List<ListSalarySheet> Data;

        public List<ListSalarySheet> getListSalarySheet() {
            return Data;
        }

        public void setListSalarySheet(List<ListSalarySheet> listSalarySheet) {
            this.Data = listSalarySheet;
        }
    }
}
