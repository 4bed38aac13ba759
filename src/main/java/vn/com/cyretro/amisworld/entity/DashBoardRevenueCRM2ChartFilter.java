/*
 * Holds the options of a revenue chart, including units, time, organization, employee and report
 * kind, and turns those options into a display label. The static label method reads viewReportAs
 * to choose whether ReportTypeID or ReportType decides the kind, then uses IsParentSaleOrder to
 * split order reports. The class is Serializable, so the whole filter can be written by Java
 * serialization.
 */
package vn.com.cyretro.amisworld.entity;

import android.content.Context;

import java.io.Serializable;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardRevenueCRM2ChartFilter implements Serializable {
    /**
     * Values for AnalysisType; a new filter starts with BIL.
     */
    public static final int MIL = 1;
    public static final int BIL = 2;
    private int Year;
    private int AnalysisType = BIL;
    /**
     * Lower-case name unlike its neighbours, so under reflection-based Gson its key would be
     * viewReportAs. When 1, the label method reads ReportTypeID instead of ReportType.
     */
    private int viewReportAs;
    /*ReportType = 1 Cơ hội
    ReportType = 2, 3 đơn hàng
    ReportType = 4 doanh thu
     */
    private int ReportType;
    private String OrganizationUnitName;
    private String UnitID;
    private int units;
    private int TimeBy;
    private String EmpID;
    /**
     * The field shares its type's name; inside this class an expression DateData refers to the
     * field, since Java resolves a variable before a type in that position.
     */
    private DateData DateData;
    private int ReportTypeID;
    /**
     * In the label method, 1 selects the order label and 2 the parent-order label for report kinds
     * 2 and 3; other values give no order label.
     */
    private int IsParentSaleOrder;
    private int IsParentSaleOrderID;
    private int DisplayCount = 5;
    private boolean IsIncludeDraftSaleOrder;

    /**
     * Returns the localized label for the report kind. A kind outside 1 to 4, or kind 2 or 3 with
     * IsParentSaleOrder other than 1 or 2, keeps the opportunity label. For example, viewReportAs
     * 1, ReportTypeID 3, IsParentSaleOrder 2 gives dash_board_order_parent; viewReportAs 0,
     * ReportType 3, IsParentSaleOrder 0 gives dash_board_opportunity.
     */
    public static String getReportTypeTextDisplay(Context context, DashBoardRevenueCRM2ChartFilter revenueChartFilterCRM2) {
        // The default is read before the try, so a null context throws to the caller, while a null
        // filter throws inside the try and returns this default.
        String sReportTyeTextDisplay = context.getString(R.string.dash_board_opportunity);
        try {
            // Any viewReportAs other than 1, including the default 0, falls to the ReportType
            // branch below.
            if (revenueChartFilterCRM2.getViewReportAs() == 1) {
                if (revenueChartFilterCRM2.getReportTypeID() == 1) {
                    sReportTyeTextDisplay = context.getString(R.string.dash_board_opportunity);
                } else if (((revenueChartFilterCRM2.getReportTypeID() == 2) || (revenueChartFilterCRM2.getReportTypeID() == 3))
                        && (revenueChartFilterCRM2.getIsParentSaleOrder() == 1)) {
                    sReportTyeTextDisplay = context.getString(R.string.dash_board_order);
                } else if (((revenueChartFilterCRM2.getReportTypeID() == 2) || (revenueChartFilterCRM2.getReportTypeID() == 3))
                        && (revenueChartFilterCRM2.getIsParentSaleOrder() == 2)) {
                    sReportTyeTextDisplay = context.getString(R.string.dash_board_order_parent);
                } else if (revenueChartFilterCRM2.getReportTypeID() == 4) {
                    sReportTyeTextDisplay = context.getString(R.string.financial_situation_revenue);
                }
            } else {
                // Same mapping as above, keyed on ReportType instead of ReportTypeID.
                if (revenueChartFilterCRM2.getReportType() == 1) {
                    sReportTyeTextDisplay = context.getString(R.string.dash_board_opportunity);
                } else if (((revenueChartFilterCRM2.getReportType() == 2) || (revenueChartFilterCRM2.getReportType() == 3))
                        && (revenueChartFilterCRM2.getIsParentSaleOrder() == 1)) {
                    sReportTyeTextDisplay = context.getString(R.string.dash_board_order);
                } else if (((revenueChartFilterCRM2.getReportType() == 2) || (revenueChartFilterCRM2.getReportType() == 3))
                        && (revenueChartFilterCRM2.getIsParentSaleOrder() == 2)) {
                    sReportTyeTextDisplay = context.getString(R.string.dash_board_order_parent);
                } else if (revenueChartFilterCRM2.getReportType() == 4) {
                    sReportTyeTextDisplay = context.getString(R.string.financial_situation_revenue);
                }
            }
        } catch (Exception ex) {
            // Errors go to handleException and the label chosen so far is still returned.
            MISACommon.handleException(ex);
        }
        return sReportTyeTextDisplay;
    }

    public int getAnalysisType() {
        return AnalysisType;
    }

    public DateData getDateData() {
        return DateData;
    }

    public String getEmpID() {
        return EmpID;
    }

    public int getIsParentSaleOrder() {
        return IsParentSaleOrder;
    }

    public int getIsParentSaleOrderID() {
        return IsParentSaleOrderID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
    }

    public int getReportType() {
        return ReportType;
    }

    public int getReportTypeID() {
        return ReportTypeID;
    }

    public int getTimeBy() {
        return TimeBy;
    }

    public String getUnitID() {
        return UnitID;
    }

    public int getUnits() {
        return units;
    }

    public int getViewReportAs() {
        return viewReportAs;
    }

    public int getYear() {
        return Year;
    }

    public boolean isIncludeDraftSaleOrder() {
        return IsIncludeDraftSaleOrder;
    }

    public void setAnalysisType(int analysisType) {
        AnalysisType = analysisType;
    }

    public void setDateData(DateData dateData) {
        DateData = dateData;
    }

    public void setEmpID(String empID) {
        EmpID = empID;
    }

    public void setIncludeDraftSaleOrder(boolean includeDraftSaleOrder) {
        IsIncludeDraftSaleOrder = includeDraftSaleOrder;
    }

    public void setIsParentSaleOrder(int isParentSaleOrder) {
        IsParentSaleOrder = isParentSaleOrder;
    }

    public void setIsParentSaleOrderID(int isParentSaleOrderID) {
        IsParentSaleOrderID = isParentSaleOrderID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
    }

    public void setReportType(int reportType) {
        ReportType = reportType;
    }

    public void setReportTypeID(int reportTypeID) {
        ReportTypeID = reportTypeID;
    }

    public void setTimeBy(int timeBy) {
        TimeBy = timeBy;
    }

    public void setUnitID(String unitID) {
        UnitID = unitID;
    }

    public void setUnits(int units) {
        this.units = units;
    }

    public void setViewReportAs(int viewReportAs) {
        this.viewReportAs = viewReportAs;
    }

    public void setYear(int year) {
        Year = year;
    }
}
