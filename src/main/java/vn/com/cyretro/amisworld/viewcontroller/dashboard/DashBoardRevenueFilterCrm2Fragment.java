/*
 * A settings screen for a CRM revenue dashboard chart's filter. initView reads a JSON filter from
 * MISACache into reportFilterEntity, and every handler reads or writes that one object. Selection
 * listeners store numeric codes in it, and most edits then call displayData, which rebuilds the
 * checked items and shown sections from those codes rather than from the views. The Done button
 * writes the object back to the same cache key, notifies the FilterListener and pops the back
 * stack. initView must run before any handler fires, because every handler reads
 * reportFilterEntity.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueCRM2ChartFilter;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

public class DashBoardRevenueFilterCrm2Fragment extends BaseFragment {

    @BindView(R.id.itemOpportunity)
    DashboardFilterItem itemOpportunity;
    @BindView(R.id.itemOrder)
    DashboardFilterItem itemOrder;
    @BindView(R.id.itemParentOrder)
    DashboardFilterItem itemParentOrder;
    @BindView(R.id.itemRevenue)
    DashboardFilterItem itemRevenue;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.itemAnalysisByOrder)
    DashboardFilterItem itemAnalysisByOrder;
    @BindView(R.id.itemAnalysisByOrderNote)
    DashboardFilterItem itemAnalysisByOrderNote;
    @BindView(R.id.tvOrganization)
    TextView tvOrganization;
    @BindView(R.id.itemReportByTime)
    DashboardFilterItem itemReportByTime;
    @BindView(R.id.itemReportByOrganization)
    DashboardFilterItem itemReportByOrganization;
    @BindView(R.id.itemReportByProduct)
    DashboardFilterItem itemReportByProduct;
    @BindView(R.id.itemReportRangeMonth)
    DashboardFilterItem itemReportRangeMonth;
    @BindView(R.id.itemReportRangeQuarter)
    DashboardFilterItem itemReportRangeQuarter;
    @BindView(R.id.itemUnitBil)
    DashboardFilterItem itemUnitBil;
    @BindView(R.id.itemUnitMil)
    DashboardFilterItem itemUnitMil;
    @BindView(R.id.tvTimeRange)
    TextView tvTimeRange;
    @BindView(R.id.chkTemporaryOrder)
    CheckBox chkTemporaryOrder;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.lnRange)
    LinearLayout lnRange;
    @BindView(R.id.lnOrganization)
    LinearLayout lnOrganization;
    @BindView(R.id.lnYear)
    LinearLayout lnYear;
    @BindView(R.id.lnTimeRange)
    LinearLayout lnTimeRange;
    @BindView(R.id.lnAnalysis)
    LinearLayout lnAnalysis;
    @BindView(R.id.lnTemporaryOrder)
    LinearLayout lnTemporaryOrder;
    @BindView(R.id.lnUnit)
    LinearLayout lnUnit;
    @BindView(R.id.lnAnalysisOrder)
    LinearLayout lnAnalysisOrder;
    @BindView(R.id.lnReport)
    LinearLayout lnReport;
    /**
     * Filter being edited, shared by all listeners and display methods. It is null until initView
     * parses it from the cache, and it reaches the cache again only when Done is pressed.
     */
    private DashBoardRevenueCRM2ChartFilter reportFilterEntity;

    /**
     * Set only through newInstance and may be null; Done checks for null before calling
     * onFilterDone.
     */
    private FilterListener mListener;

    /**
     * Makes a tap anywhere on the draft-order row flip the checkbox. The flip then fires
     * temporaryCheckedChange, which stores the new value.
     */
    private View.OnClickListener temporaryContractListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                chkTemporaryOrder.setChecked(!chkTemporaryOrder.isChecked());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Copies the checkbox state into the filter. displayData also calls setChecked, so this runs
     * again then, writing back the value it just read.
     */
    private CompoundButton.OnCheckedChangeListener temporaryCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            try {
                reportFilterEntity.setIncludeDraftSaleOrder(chkTemporaryOrder.isChecked());
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Callback for the screen that opened this filter, fired after the edited filter has been
     * saved to the cache.
     */
    public interface FilterListener {
        void onFilterDone();
    }

    /**
     * Two-item unit group. The code starts at 1, so Mil gives 1 and Bil gives 2, and an unknown id
     * also ends up as 1. Each branch clears the other item so only one stays selected.
     */
    private DashboardFilterItem.SelectListener unitSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int id) {
            try {
                // Default 1 is also the value stored for itemUnitMil, which is why that case only
                // clears its partner.
                int unit = 1;
                switch (id) {
                    case R.id.itemUnitBil:
                        unit = 2;
                        itemUnitMil.setSelected(false);
                        break;
                    case R.id.itemUnitMil:
                        itemUnitBil.setSelected(false);
                        break;
                }
                reportFilterEntity.setUnits(unit);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Nhóm bộ lọc doanh thu theo
     */
    private DashboardFilterItem.SelectListener revenueBySelectListener = new DashboardFilterItem.SelectListener() {
        // Four-item "revenue by" group. It picks a reportType code (1 opportunity, 2 or 3 for the
        // two order items, 4 revenue), stores it in both reportType and reportTypeID, and clears
        // the other three items.
        @Override
        public void onSelected(int id) {
            try {
                // Default 1 is the opportunity code, so the itemOpportunity case only clears its
                // siblings. Any id not matched also stores 1.
                int reportType = 1;
                switch (id) {
                    case R.id.itemOpportunity:
                        //Số cơ hội
                        itemOrder.setSelected(false);
                        itemParentOrder.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case R.id.itemOrder:
                        //Số đơn hàng
                        reportFilterEntity.setIsParentSaleOrder(1);
                        reportFilterEntity.setIsParentSaleOrderID(1);
                        // The order items take their code from the analysis group's current
                        // selection. With itemAnalysisByOrder selected the code is 2, otherwise it
                        // is 3, matching the codes analysisByOrderSelectListener writes.
                        if (itemAnalysisByOrder.isSelect()) {
                            reportType = 2;
                        } else {
                            reportType = 3;
                        }
                        itemOpportunity.setSelected(false);
                        itemParentOrder.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case R.id.itemParentOrder:
                        //Đơn hàng bán
                        reportFilterEntity.setIsParentSaleOrder(2);
                        reportFilterEntity.setIsParentSaleOrderID(2);
                        if (itemAnalysisByOrder.isSelect()) {
                            reportType = 2;
                        } else {
                            reportType = 3;
                        }
                        itemOpportunity.setSelected(false);
                        itemOrder.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    // Revenue stores code 4. displayData hides both the analysis group and the
                    // draft-order row for code 4.
                    case R.id.itemRevenue:
                        //Doanh thu
                        reportType = 4;
                        itemOpportunity.setSelected(false);
                        itemOrder.setSelected(false);
                        itemParentOrder.setSelected(false);

                }
                // Written once after the switch so both fields stay equal. displayData and
                // displayRevenueBy read either of them.
                reportFilterEntity.setReportType(reportType);
                reportFilterEntity.setReportTypeID(reportType);
                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Nhóm bộ lọc phân tích theo
     */
    private DashboardFilterItem.SelectListener analysisByOrderSelectListener = new DashboardFilterItem.SelectListener() {
        // Two-item "analysis by" group. It writes reportType 2 for itemAnalysisByOrder or 3 for
        // itemAnalysisByOrderNote, then recomputes isParentSaleOrder from the revenue group.
        @Override
        public void onSelected(int id) {
            try {
                // Here the local reportType holds the isParentSaleOrder value, not the report
                // type. It becomes 1 when itemOrder is selected and 2 otherwise, the same pair
                // revenueBySelectListener uses for itemOrder and itemParentOrder.
                int reportType = 1;
                switch (id) {
                    //Cách tính toán theo Đơn hàng
                    case R.id.itemAnalysisByOrder:
                        // The report type is written directly in each case. For example, tapping
                        // the note item while itemOrder is selected stores reportType 3 and
                        // isParentSaleOrder 1.
                        reportFilterEntity.setReportType(2);
                        reportFilterEntity.setReportTypeID(2);
                        if (itemOrder.isSelect())
                            reportType = 1;
                        else
                            reportType = 2;
                        itemAnalysisByOrderNote.setSelected(false);
                        break;
                    //Cách tính toán theo Theo số đơn bán
                    case R.id.itemAnalysisByOrderNote:
                        reportFilterEntity.setReportType(3);
                        reportFilterEntity.setReportTypeID(3);
                        if (itemOrder.isSelect())
                            reportType = 1;
                        else
                            reportType = 2;
                        itemAnalysisByOrder.setSelected(false);
                        break;
                }
                // Written after the switch. An id matching neither case leaves the report type
                // unchanged but still stores isParentSaleOrder 2.
                reportFilterEntity.setIsParentSaleOrder(reportType);
                reportFilterEntity.setIsParentSaleOrderID(reportType);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Nhóm bộ lọc khoảng báo cáo
     */
    private DashboardFilterItem.SelectListener reportRangeSelectListener = new DashboardFilterItem.SelectListener() {
        // Month/quarter group for the time report: timeBy 1 is month and 2 is quarter. The chosen
        // item clears the other, and an unmatched id falls back to 1.
        @Override
        public void onSelected(int id) {
            try {
                int timeBy = 1;
                switch (id) {
                    case R.id.itemReportRangeMonth:
                        timeBy = 1;
                        itemReportRangeQuarter.setSelected(false);
                        break;
                    case R.id.itemReportRangeQuarter:
                        timeBy = 2;
                        itemReportRangeMonth.setSelected(false);
                        break;
                }
                reportFilterEntity.setTimeBy(timeBy);
                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Nhóm bộ lọc báo cáo theo (thời gian/ đơn vị/ sản phẩm)
     */
    private DashboardFilterItem.SelectListener reportBySelectListener = new DashboardFilterItem.SelectListener() {
        // "Report by" group: viewReportAs 0 is time, 1 is organization, 2 is product. displayData
        // uses this value to choose between the year/range rows and the period row, and to decide
        // whether the unit group shows.
        @Override
        public void onSelected(int id) {
            try {
                int viewReportAs = 0;
                switch (id) {
                    case R.id.itemReportByTime:
                        viewReportAs = 0;
                        // A filter with units 0 has no unit chosen yet. Switching to time fills in
                        // 2 and switching to organization fills in 1, so displayUnit has an item
                        // to select once the unit group appears.
                        if (reportFilterEntity.getUnits() == 0) {
                            reportFilterEntity.setUnits(2);
                        }
                        itemReportByOrganization.setSelected(false);
                        itemReportByProduct.setSelected(false);
                        break;
                    case R.id.itemReportByOrganization:
                        viewReportAs = 1;
                        if (reportFilterEntity.getUnits() == 0) {
                            reportFilterEntity.setUnits(1);
                        }
                        itemReportByTime.setSelected(false);
                        itemReportByProduct.setSelected(false);
                        break;
                    // Product leaves units untouched, since displayData hides the unit group when
                    // viewReportAs is 2.
                    case R.id.itemReportByProduct:
                        viewReportAs = 2;
                        itemReportByTime.setSelected(false);
                        itemReportByOrganization.setSelected(false);
                        break;
                }
                // An unmatched id keeps the default 0, which switches the screen to the time
                // layout.
                reportFilterEntity.setViewReportAs(viewReportAs);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * init Listener
     */
    private void initListener() {
        // Called from initView after displayData, so the first pass of setting selections and
        // checkbox state happens before any listener is attached.
        try {
            // Plain click handlers for the header buttons and for the rows that open the
            // organization picker, period screen and year dialog.
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnOrganization.setOnClickListener(organizationListener);
            lnTimeRange.setOnClickListener(timeRangeListener);
            lnYear.setOnClickListener(yearListener);
            /**
             * Nhóm bộ lọc doanh thu theo
             */
            itemOpportunity.setSelectListener(revenueBySelectListener);
            // Each item gets its own view id as its root id. The group listeners switch on that
            // id, so the R.id constants in their cases must match these views.
            itemOpportunity.setIdRoot(itemOpportunity.getId());
            itemOrder.setSelectListener(revenueBySelectListener);
            itemOrder.setIdRoot(itemOrder.getId());
            itemParentOrder.setSelectListener(revenueBySelectListener);
            itemParentOrder.setIdRoot(itemParentOrder.getId());
            itemRevenue.setSelectListener(revenueBySelectListener);
            itemRevenue.setIdRoot(itemRevenue.getId());
            /**
             * Nhóm bộ lọc phân tích theo
             */
            itemAnalysisByOrder.setSelectListener(analysisByOrderSelectListener);
            itemAnalysisByOrder.setIdRoot(itemAnalysisByOrder.getId());
            itemAnalysisByOrderNote.setSelectListener(analysisByOrderSelectListener);
            itemAnalysisByOrderNote.setIdRoot(itemAnalysisByOrderNote.getId());

            /**
             * Nhóm bộ lọc báo cáo theo
             */
            itemReportByTime.setSelectListener(reportBySelectListener);
            itemReportByTime.setIdRoot(itemReportByTime.getId());
            itemReportByOrganization.setSelectListener(reportBySelectListener);
            itemReportByOrganization.setIdRoot(itemReportByOrganization.getId());
            itemReportByProduct.setSelectListener(reportBySelectListener);
            itemReportByProduct.setIdRoot(itemReportByProduct.getId());
            /**
             * Nhóm bộ lọc khoảng báo cáo
             */
            itemReportRangeMonth.setSelectListener(reportRangeSelectListener);
            itemReportRangeMonth.setIdRoot(itemReportRangeMonth.getId());
            itemReportRangeQuarter.setSelectListener(reportRangeSelectListener);
            itemReportRangeQuarter.setIdRoot(itemReportRangeQuarter.getId());
            /**
             * Nhóm bộ lọc đơn vị
             */
            itemUnitBil.setSelectListener(unitSelectListener);
            itemUnitBil.setIdRoot(itemUnitBil.getId());
            itemUnitMil.setSelectListener(unitSelectListener);
            itemUnitMil.setIdRoot(itemUnitMil.getId());
            // The row and the checkbox have separate listeners. The row only toggles the checkbox,
            // and the checkbox listener alone writes the flag.
            lnTemporaryOrder.setOnClickListener(temporaryContractListener);
            chkTemporaryOrder.setOnCheckedChangeListener(temporaryCheckedChange);

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The listener is stored on the new instance directly, not in an argument bundle.
     */
    public static DashBoardRevenueFilterCrm2Fragment newInstance(FilterListener mListener) {
        DashBoardRevenueFilterCrm2Fragment fragment = new DashBoardRevenueFilterCrm2Fragment();
        fragment.mListener = mListener;
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dash_board_revenue_crm2_filter;
    }

    /**
     * init View
     */
    @Override
    public void initView(View view) {
        // Builds the filter from cache before anything reads it, then shows it, then attaches
        // listeners, in that order.
        try {
            // The same key is written by the Done handler, so reopening the screen shows the last
            // saved filter.
            String jsonData = MISACache.getInstance().getString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER");
            reportFilterEntity = ContextCommon.getGson(jsonData, DashBoardRevenueCRM2ChartFilter.class);
            // The revenue item shows only when MISACommon.isMISA() is true, and in that case the
            // parent-order label is set to 13 text size. Otherwise the revenue item is removed
            // from the layout with GONE.
            if (MISACommon.isMISA()) {
                itemRevenue.setVisibility(View.VISIBLE);
                itemParentOrder.setTextSize(13.0f);
            } else {
                itemRevenue.setVisibility(View.GONE);
            }
            displayData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Redraws every group from reportFilterEntity and is called after each edit, so view state
     * always follows the entity. Each flag reflects the stored codes even when a tapped item set
     * its own selection first.
     */
    private void displayData() {
        try {
            displayRevenueBy();
            // The analysis group is hidden for opportunity (1, checked on either field) and
            // revenue (4). For codes 2 and 3 it shows, with the note item selected only when
            // reportType is 3.
            if (reportFilterEntity.getReportType() == 1 || reportFilterEntity.getReportTypeID() == 1 || reportFilterEntity.getReportType() == 4) {
                lnAnalysis.setVisibility(View.GONE);
            } else {
                lnAnalysis.setVisibility(View.VISIBLE);
                if (reportFilterEntity.getReportType() == 3) {
                    itemAnalysisByOrder.setSelected(false);
                    itemAnalysisByOrderNote.setSelected(true);
                } else {
                    itemAnalysisByOrder.setSelected(true);
                    itemAnalysisByOrderNote.setSelected(false);
                }
            }
            // setChecked here fires temporaryCheckedChange once listeners are attached, which
            // writes the same value back.
            chkTemporaryOrder.setChecked(reportFilterEntity.isIncludeDraftSaleOrder());
            // The draft-order row shows only for reportType 2. It is hidden for 1, 4, and 3 (the
            // note analysis), the same cases in which Done clears the draft flag.
            if (reportFilterEntity.getReportType() == 1 || reportFilterEntity.getReportTypeID() == 1 || reportFilterEntity.getReportType() == 4 || reportFilterEntity.getReportType() == 3) {
                lnTemporaryOrder.setVisibility(View.GONE);
            } else {
                lnTemporaryOrder.setVisibility(View.VISIBLE);
            }
            tvOrganization.setText(reportFilterEntity.getOrganizationUnitName());
            displayReportRange();
            // The time report (0) shows the month/quarter range and year rows. Organization and
            // product reports show a single period row instead, labelled from the period value in
            // dateData.
            if (reportFilterEntity.getViewReportAs() == 0) {
                lnRange.setVisibility(View.VISIBLE);
                lnYear.setVisibility(View.VISIBLE);
                lnTimeRange.setVisibility(View.GONE);
                displayTimeRange();
                tvYear.setText(String.valueOf(reportFilterEntity.getYear()));
            } else {
                lnRange.setVisibility(View.GONE);
                lnYear.setVisibility(View.GONE);
                lnTimeRange.setVisibility(View.VISIBLE);
                // Converts the stored period value to a DashBoardPeriodType and then to its
                // display text. This assumes dateData is present in the cached filter.
                tvTimeRange.setText(DashBoardPeriodType.getDisplayString(getContext(), DashBoardPeriodType.getTypeByValue(getContext(), reportFilterEntity.getDateData().getPeriod())));
            }
            // Units apply only to the time and organization reports; the product report (2) hides
            // the unit group.
            if (reportFilterEntity.getViewReportAs() == 0 || reportFilterEntity.getViewReportAs() == 1) {
                lnUnit.setVisibility(View.VISIBLE);
                displayUnit();
            } else {
                lnUnit.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị nhóm bộ lọc báo cáo theo
     */
    private void displayReportRange() {
        // Marks exactly one "report by" item for viewReportAs 0, 1 or 2. Any other value leaves
        // the three items as they were.
        try {
            switch (reportFilterEntity.getViewReportAs()) {
                case 0:
                    itemReportByTime.setSelected(true);
                    itemReportByOrganization.setSelected(false);
                    itemReportByProduct.setSelected(false);
                    break;
                case 1:
                    itemReportByTime.setSelected(false);
                    itemReportByOrganization.setSelected(true);
                    itemReportByProduct.setSelected(false);
                    break;
                case 2:
                    itemReportByTime.setSelected(false);
                    itemReportByOrganization.setSelected(false);
                    itemReportByProduct.setSelected(true);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị nhóm bộ lọc doanh thu theo
     */
    private void displayRevenueBy() {
        // For the organization report (viewReportAs 1) the selection is read from reportTypeID;
        // otherwise it is read from reportType. The listeners keep the two equal, so the branches
        // differ only for a cached filter where they disagree.
        try {
            if (reportFilterEntity.getViewReportAs() == 1) {
                switch (reportFilterEntity.getReportTypeID()) {
                    case 1:
                        itemOpportunity.setSelected(true);
                        itemOrder.setSelected(false);
                        itemParentOrder.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case 2:
                    case 3:
                        // Codes 2 and 3 both mean an order item. isParentSaleOrder 1 picks
                        // itemOrder, and any other value picks itemParentOrder. For example,
                        // reportType 3 with isParentSaleOrder 2 selects itemParentOrder.
                        if (reportFilterEntity.getIsParentSaleOrder() == 1) {
                            itemOpportunity.setSelected(false);
                            itemOrder.setSelected(true);
                            itemParentOrder.setSelected(false);
                            itemRevenue.setSelected(false);
                        } else {
                            itemOpportunity.setSelected(false);
                            itemOrder.setSelected(false);
                            itemParentOrder.setSelected(true);
                            itemRevenue.setSelected(false);
                        }
                        break;
                    case 4:
                        itemOpportunity.setSelected(false);
                        itemOrder.setSelected(false);
                        itemParentOrder.setSelected(false);
                        itemRevenue.setSelected(true);
                        break;
                }
            } else {
                // Same mapping as the organization branch but keyed on reportType. A code outside
                // 1–4 leaves all four items unchanged.
                switch (reportFilterEntity.getReportType()) {
                    case 1:
                        itemOpportunity.setSelected(true);
                        itemOrder.setSelected(false);
                        itemParentOrder.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case 2:
                    case 3:
                        if (reportFilterEntity.getIsParentSaleOrder() == 1) {
                            itemOpportunity.setSelected(false);
                            itemOrder.setSelected(true);
                            itemParentOrder.setSelected(false);
                            itemRevenue.setSelected(false);
                        } else {
                            itemOpportunity.setSelected(false);
                            itemOrder.setSelected(false);
                            itemParentOrder.setSelected(true);
                            itemRevenue.setSelected(false);
                        }
                        break;
                    case 4:
                        itemOpportunity.setSelected(false);
                        itemOrder.setSelected(false);
                        itemParentOrder.setSelected(false);
                        itemRevenue.setSelected(true);
                        break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị nhóm bộ lọc khoảng thời gian
     */
    private void displayTimeRange() {
        try {
            // Selects month for timeBy 1 and quarter for 2. Other values change nothing.
            switch (reportFilterEntity.getTimeBy()) {
                case 1:
                    itemReportRangeMonth.setSelected(true);
                    itemReportRangeQuarter.setSelected(false);
                    break;
                case 2:
                    itemReportRangeMonth.setSelected(false);
                    itemReportRangeQuarter.setSelected(true);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hiển thị nhóm bộ lọc đơn vị tiền tệ
     */
    private void displayUnit() {
        try {
            // Unit 1 selects Mil and 2 selects Bil. For 0 or any other value, whatever both items
            // already show is left as is.
            switch (reportFilterEntity.getUnits()) {
                case 0:
                    break;
                case 1:
                    itemUnitBil.setSelected(false);
                    itemUnitMil.setSelected(true);
                    break;
                case 2:
                    itemUnitBil.setSelected(true);
                    itemUnitMil.setSelected(false);
                    break;
            }
        } catch (Exception e) {
            // The handler call is wrapped a second time, so an exception thrown by the handler
            // itself is passed to it once more.
            try {
                MISACommon.handleException(e);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    }

    /**
     * Sự kiện click nút Back
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Back finishes the whole host activity without writing to the cache, so unsaved
                // edits are dropped.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }

        }
    };
    /**
     * Sự kiện click nút Done
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        // Saves and closes. The draft flag is forced off for cases where its row is hidden, then
        // the filter is serialized to the shared cache key. The listener is notified only after
        // that write, so it reads the new filter.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Same conditions that hide lnTemporaryOrder, except that the note item's
                // on-screen selection is checked rather than reportType 3.
                if (reportFilterEntity.getReportType() == 1 || reportFilterEntity.getReportType() == 4 || itemAnalysisByOrderNote.isSelect()) {
                    reportFilterEntity.setIncludeDraftSaleOrder(false);
                }
                MISACache.getInstance().putString("KEY_CACHE_REVENUE_DASHBOARD_CRM2_FILTER", ContextCommon.convertJsonToString(reportFilterEntity));
                if (mListener != null) {
                    mListener.onFilterDone();
                }
                // Pops this fragment from the fragment back stack, unlike Back, which finishes the
                // activity.
                getFragmentManager().popBackStack();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sự kiện click nút gọi màn hình chọn khoảng thời gian
     */
    private View.OnClickListener timeRangeListener = new View.OnClickListener() {
        // Opens the period picker seeded with the current period type. The result comes back
        // through periodListener.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // The "REVENUE_PERIOD" string is passed to DashBoardFilterParamFragment along with
                // the listener.
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(DashBoardPeriodType.getTypeByValue(getActivity(), reportFilterEntity.getDateData().getPeriod()), periodListener, "REVENUE_PERIOD");
                // The picker is only shown when the host is DashBoardFilterActivity; under any
                // other host the tap does nothing visible.
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Sự kiện click gọi màn hình chọn năm
     */
    private View.OnClickListener yearListener = new View.OnClickListener() {
        // Shows a dialog with a year wheel. The value is written to the filter only on the
        // dialog's Done; Cancel just dismisses it.
        @Override
        public void onClick(View v) {
            try {
                // custom dialog

                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_year_picker);

                // set the custom dialog components - picker and buttons
                final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                // The wheel spans the current year and the 50 years before it. For example, in
                // 2024 it runs from 1974 to 2024.
                picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
                picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                picker.setWrapSelectorWheel(false);
                // With wrapping off, NumberPicker clamps a year outside the range to the nearest
                // end.
                picker.setValue(reportFilterEntity.getYear());
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Restyles the wheel's selection divider through reflection (see setDividerColor).
                setDividerColor(picker);
                TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                // This local tvDone is the dialog's button and hides the fragment's tvDone field
                // within this method.
                TextView tvDone = dialog.findViewById(R.id.tvDone);
                // if button is clicked, close the custom dialog
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }

                    }
                });
                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The year is shown by displayData's time-report branch.
                            reportFilterEntity.setYear(picker.getValue());
                            displayData();
                            dialog.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }
                    }
                });

                // The size is changed after show(), so the dialog window takes full screen width
                // with height fitted to its content.
                dialog.show();

                // Set layout to fill
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(layoutParams);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Sự kiện sau khi chọn thời gian
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener periodListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        // Called by the period picker. It stores the new period value, then recomputes fromDate
        // and toDate from it, so all three dateData fields describe the same period.
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity criteria) {
            try {
                reportFilterEntity.getDateData().setPeriod(DashBoardPeriodType.getValueByType(getActivity(), criteria.getType()));
                // Element 0 is used as the start of the range and element 1 as the end.
                Date dateRange[] = DashBoardPeriodType.getDateRangeByValue(getActivity(), reportFilterEntity.getDateData().getPeriod());
                Calendar fromDate = Calendar.getInstance();
                Calendar toDate = Calendar.getInstance();
                fromDate.setTime(dateRange[0]);
                toDate.setTime(dateRange[1]);
                // Both ends are stored as text in a timestamp pattern with milliseconds and a zone
                // offset.
                reportFilterEntity.getDateData().setFromDate(DateTimeUtils.convertDateToString(fromDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                reportFilterEntity.getDateData().setToDate(DateTimeUtils.convertDateToString(toDate.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sự kiện click show màn hình chọn phòng ban
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        // Opens the organization picker with the current unit as both the original parent and the
        // current selection. Request code 1111 ties the result to onActivityResult.
        @Override
        public void onClick(View view) {
            try {
                OrganizationEntity organizationType = new OrganizationEntity();
                organizationType.OrganizationUnitID = reportFilterEntity.getUnitID();
                organizationType.OrganizationUnitName = reportFilterEntity.getOrganizationUnitName();
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("KEY_ORGINALPARENT", organizationType);
                intent.putExtra("CURRENT_ORGANIZATION", organizationType);
                // IS_DASHBOARD_FILTER is passed as true to the picker.
                intent.putExtra("IS_DASHBOARD_FILTER", true);
                startActivityForResult(intent, 1111);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1111 carrying data is used. A cancel or other
        // request leaves the filter unchanged.
        if (requestCode == 1111 && resultCode == Activity.RESULT_OK && data != null) {
            try {
                // The chosen unit comes back under ORG_ITEM_UPDATE. Its id and name are copied
                // into the filter, and the name is shown in tvOrganization by displayData.
                OrganizationEntity item = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                reportFilterEntity.setUnitID(item.OrganizationUnitID);
                reportFilterEntity.setOrganizationUnitName(item.OrganizationUnitName);
                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }


        }
    }

    @Override
    public String getTAG() {
        return DashBoardRevenueFilterCrm2Fragment.class.getSimpleName();
    }

    /**
     * The body is empty, so this hook does nothing for this fragment; leaving is through ivBack or
     * tvDone.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Looks up NumberPicker's declared field named mSelectionDivider, makes it accessible and
     * replaces its drawable with number_picker_selector. If no field has that name the picker is
     * left as is, and any exception goes to the common handler.
     */
    private void setDividerColor(NumberPicker picker) {
        try {


            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                    pf.setAccessible(true);
                    pf.set(picker, getResources().getDrawable(R.drawable.number_picker_selector));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

}
