/*
 * Holds the state of one dashboard card: which kind it is, its data, the filters kept with that
 * data, and loading and permission flags. The type constants name which data and filter fields are
 * relevant, but nothing here enforces that; every field is independent and can be set regardless
 * of type. A new card starts in the loading state with permission assumed.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class DashBoardEntity {
    /**
     * The five type values 0 to 4; type holds one of them, though the constructor and setType
     * accept any int.
     */
    public static final int TYPE_MISA_REVENUE = 0;
    public static final int TYPE_MISA_FINANCIAL = 1;
    public static final int TYPE_REVENUE = 2;
    public static final int TYPE_EMPLOYEE = 3;
    public static final int TYPE_FINANCIAL = 4;
    private int type;
    /**
     * revenueData and revenueDataCRM2 hold rows of different entity types and are set separately,
     * so a card may carry either, both or neither.
     */
    private ArrayList<DashBoardRevenueDataEntity> revenueData;
    private ArrayList<DashBoardRevenueCRM2DataEntity> revenueDataCRM2;
    private ArrayList<DashBoardEmployeeEntity> employeeData;
    /**
     * financialData and misaFinancialEntity share the type MISAFinancialEntity but are separate
     * fields; setting one does not fill the other.
     */
    private MISAFinancialEntity financialData;
    /**
     * year is 0 until setYear is called; the constructor does not set it.
     */
    private int year;
    /**
     * Nothing here clears isLoading when data is stored, so it stays true until setLoading(false)
     * is called.
     */
    private boolean isLoading;
    private boolean isNoPermission;
    /**
     * All filter fields start null until their setters are called.
     */
    private DashBoardRevenueChartFilter revenueChartFilter;
    private DashBoardRevenueCRM2ChartFilter revenueChartFilterCRM2;
    private DashBoardEmployeeChartFilter employeeChartFilter;
    private FinancialReportFilterEntity currentFinancialFilter;
    private MISAFinancialEntity misaFinancialEntity;
    /**
     * The MisaDashboard revenue and financial lists each have their own MisaDashboardFilterEntity;
     * the two pairs are kept separately.
     */
    private ArrayList<MisaDashboardEntity> misaDashboardRevenueData;
    private MisaDashboardFilterEntity misaDashboardRevenueFilter;
    private ArrayList<MisaDashboardEntity> misaDashboardFinancialData;
    private MisaDashboardFilterEntity misaDashboardFinancialFilter;


    /**
     * Sets isLoading true and isNoPermission false; all data, filters and year stay at their
     * defaults, null or 0.
     */
    public DashBoardEntity(int type) {
        this.type = type;
        this.isLoading = true;
        this.isNoPermission = false;
    }

    public FinancialReportFilterEntity getCurrentFinancialFilter() {
        return currentFinancialFilter;
    }

    public DashBoardEmployeeChartFilter getEmployeeChartFilter() {
        return employeeChartFilter;
    }

    public ArrayList<DashBoardEmployeeEntity> getEmployeeData() {
        return employeeData;
    }

    public MISAFinancialEntity getFinancialData() {
        return financialData;
    }

    public ArrayList<MisaDashboardEntity> getMisaDashboardFinancialData() {
        return misaDashboardFinancialData;
    }

    public MisaDashboardFilterEntity getMisaDashboardFinancialFilter() {
        return misaDashboardFinancialFilter;
    }

    public ArrayList<MisaDashboardEntity> getMisaDashboardRevenueData() {
        return misaDashboardRevenueData;
    }

    public MisaDashboardFilterEntity getMisaDashboardRevenueFilter() {
        return misaDashboardRevenueFilter;
    }

    public MISAFinancialEntity getMisaFinancialEntity() {
        return misaFinancialEntity;
    }

    public DashBoardRevenueChartFilter getRevenueChartFilter() {
        return revenueChartFilter;
    }

    public DashBoardRevenueCRM2ChartFilter getRevenueChartFilterCRM2() {
        return revenueChartFilterCRM2;
    }

    public ArrayList<DashBoardRevenueDataEntity> getRevenueData() {
        return revenueData;
    }

    public ArrayList<DashBoardRevenueCRM2DataEntity> getRevenueDataCRM2() {
        return revenueDataCRM2;
    }

    public int getType() {
        return type;
    }

    public int getYear() {
        return year;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isNoPermission() {
        return isNoPermission;
    }

    public void setCurrentFinancialFilter(FinancialReportFilterEntity currentFinancialFilter) {
        this.currentFinancialFilter = currentFinancialFilter;
    }

    public void setEmployeeChartFilter(DashBoardEmployeeChartFilter employeeChartFilter) {
        this.employeeChartFilter = employeeChartFilter;
    }

    public void setEmployeeData(ArrayList<DashBoardEmployeeEntity> employeeData) {
        this.employeeData = employeeData;
    }

    public void setFinancialData(MISAFinancialEntity financialData) {
        this.financialData = financialData;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMisaDashboardFinancialData(ArrayList<MisaDashboardEntity> misaDashboardFinancialData) {
        this.misaDashboardFinancialData = misaDashboardFinancialData;
    }

    public void setMisaDashboardFinancialFilter(MisaDashboardFilterEntity misaDashboardFinancialFilter) {
        this.misaDashboardFinancialFilter = misaDashboardFinancialFilter;
    }

    public void setMisaDashboardRevenueData(ArrayList<MisaDashboardEntity> misaDashboardRevenueData) {
        this.misaDashboardRevenueData = misaDashboardRevenueData;
    }

    public void setMisaDashboardRevenueFilter(MisaDashboardFilterEntity misaDashboardRevenueFilter) {
        this.misaDashboardRevenueFilter = misaDashboardRevenueFilter;
    }

    public void setMisaFinancialEntity(MISAFinancialEntity misaFinancialEntity) {
        this.misaFinancialEntity = misaFinancialEntity;
    }

    public void setNoPermission(boolean noPermission) {
        isNoPermission = noPermission;
    }

    public void setRevenueChartFilter(DashBoardRevenueChartFilter revenueChartFilter) {
        this.revenueChartFilter = revenueChartFilter;
    }

    public void setRevenueChartFilterCRM2(DashBoardRevenueCRM2ChartFilter revenueChartFilterCRM2) {
        this.revenueChartFilterCRM2 = revenueChartFilterCRM2;
    }

    public void setRevenueData(ArrayList<DashBoardRevenueDataEntity> revenueData) {
        this.revenueData = revenueData;
    }

    public void setRevenueDataCRM2(ArrayList<DashBoardRevenueCRM2DataEntity> revenueDataCRM2) {
        this.revenueDataCRM2 = revenueDataCRM2;
    }

    /**
     * Changing type leaves existing data and filter fields as they are.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
