/*
 * Builds a filter screen for the dashboard revenue chart and edits a private copy of the caller's
 * filter until the user confirms. newInstance copies the incoming filter into reportFilterEntity.
 * Every option item, picker callback, year dialog and organization result writes one field of that
 * copy and then calls displayData, which redraws the whole screen from it: selections, which rows
 * are visible, and the texts. Some value sub-choices open DashBoardFilterParamFragment through the
 * host activity and come back through OnChooseFilterParamListener callbacks. Tapping tvDone clears
 * the draft flag where it does not apply, hands the copy to FilterListener and pops the back
 * stack.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;
import vn.com.cyretro.amisworld.entity.DashBoardRevenueChartFilter;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

/**
 * Fragment that owns the editable filter state; the layout comes from getLayout and the bound
 * views are ready once initView runs, which is where rendering and listener wiring start.
 */
public class DashBoardRevenueFilterFragment extends BaseFragment {

    /**
     * The four revenue-by items map to revenueAs 1 to 4 in revenueBySelectListener and
     * displayRevenueBy, in the order opportunity, order, contract, revenue; itemRevenue is hidden
     * in initView unless the shared flag check passes.
     */
    @BindView(R.id.itemOpportunity)
    DashboardFilterItem itemOpportunity;
    @BindView(R.id.itemOrder)
    DashboardFilterItem itemOrder;
    @BindView(R.id.itemContract)
    DashboardFilterItem itemContract;
    @BindView(R.id.itemRevenue)
    DashboardFilterItem itemRevenue;
    /**
     * Order analysis pair: itemAnalysisByOrder is analysisOrderAs 1 and the Note item is 2; shown
     * only inside lnAnalysisOrder when revenueAs is 2.
     */
    @BindView(R.id.itemAnalysisByOrder)
    DashboardFilterItem itemAnalysisByOrder;
    @BindView(R.id.itemAnalysisByOrderNote)
    DashboardFilterItem itemAnalysisByOrderNote;
    /**
     * Contract analysis pair: itemAnalysisByContract is analysisConstractAs 1 and the Note item is
     * 2; value 1 is what lets the temporary contract row appear.
     */
    @BindView(R.id.itemAnalysisByContract)
    DashboardFilterItem itemAnalysisByContract;
    @BindView(R.id.itemAnalysisByContractNote)
    DashboardFilterItem itemAnalysisByContractNote;
    /**
     * Report-by items map to viewReportAs 0, 1 and 2 in that order, unlike the other groups, which
     * start at 1.
     */
    @BindView(R.id.itemReportByTime)
    DashboardFilterItem itemReportByTime;
    @BindView(R.id.itemReportByOrganization)
    DashboardFilterItem itemReportByOrganization;
    @BindView(R.id.itemReportByProduct)
    DashboardFilterItem itemReportByProduct;
    /**
     * Month and quarter items map to sessionReport 1 and 2; they live in lnRange, which is visible
     * only when viewReportAs is 0.
     */
    @BindView(R.id.itemReportRangeMonth)
    DashboardFilterItem itemReportRangeMonth;
    @BindView(R.id.itemReportRangeQuarter)
    DashboardFilterItem itemReportRangeQuarter;
    /**
     * itemUnitBil is units 2 and itemUnitMil is units 1; the unit row is shown only when
     * viewReportAs is 0 or 1.
     */
    @BindView(R.id.itemUnitBil)
    DashboardFilterItem itemUnitBil;
    @BindView(R.id.itemUnitMil)
    DashboardFilterItem itemUnitMil;
    @BindView(R.id.tvOrganization)
    TextView tvOrganization;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    /**
     * lnRange and lnYear are shown together for report-by-time; lnTimeRange replaces both for the
     * other report modes.
     */
    @BindView(R.id.lnRange)
    LinearLayout lnRange;
    @BindView(R.id.lnUnit)
    LinearLayout lnUnit;
    @BindView(R.id.tvTimeRange)
    TextView tvTimeRange;
    @BindView(R.id.lnOrganization)
    LinearLayout lnOrganization;
    @BindView(R.id.lnTimeRange)
    LinearLayout lnTimeRange;
    @BindView(R.id.lnYear)
    LinearLayout lnYear;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.lnAnalysis)
    LinearLayout lnAnalysis;
    @BindView(R.id.lnReport)
    LinearLayout lnReport;
    /**
     * Row holding the include-draft checkbox; displayAnalysisByContract makes it visible and
     * displayData hides it whenever revenueAs is not 3 or contract analysis is not 1.
     */
    @BindView(R.id.lnTemporaryContract)
    LinearLayout lnTemporaryContract;
    @BindView(R.id.chkTemporaryContract)
    CheckBox chkTemporaryContract;
    @BindView(R.id.lnAnalysisOrder)
    LinearLayout lnAnalysisOrder;
    @BindView(R.id.lnAnalysisContract)
    LinearLayout lnAnalysisContract;

    /**
     * Receiver of the confirmed filter; it may be null, and doneListener then just closes the
     * screen without reporting anything.
     */
    private FilterListener mListener;
    /**
     * Working copy of the filter, set only by newInstance; every listener and display method reads
     * or writes it, so a fragment built any other way has nothing to work on.
     */
    private DashBoardRevenueChartFilter reportFilterEntity;

    /**
     * Callback the caller implements to receive the edited filter when tvDone is tapped.
     */
    public interface FilterListener {
        void onFilterDone(DashBoardRevenueChartFilter reportFilterEntity);
    }

    /**
     * Onclick tạm không lấy hợp đồng tạm vào chỉ tiêu doanh thu
     */
    private View.OnClickListener temporaryContractListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping anywhere on the row toggles the checkbox, and that change then reaches
            // temporaryCheckedChange, which stores it.
            try {
                MISACommon.disableView(v);
                chkTemporaryContract.setChecked(!chkTemporaryContract.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Checked change tạm không lấy hợp đồng tạm vào chỉ tiêu doanh thu
     */
    private CompoundButton.OnCheckedChangeListener temporaryCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {
                // Reads the checkbox itself rather than the isChecked argument; both hold the same
                // value here. When displayData calls setChecked with the stored value, this writes
                // that same value back, so the field does not drift.
                reportFilterEntity.setIncludeDraft(chkTemporaryContract.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khoi tao unitSelectListener
     */
    private DashboardFilterItem.SelectListener unitSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int idSelected) {
            // Defaults to 1, so an id matching neither case stores units 1.
            int index = 1;
            try {
                switch (idSelected) {
                    case R.id.itemUnitMil:
                        index = 1;
                        // Only the other item is cleared here; the tapped item's selection is
                        // settled by displayData, which redraws both unit items from the stored
                        // units.
                        itemUnitBil.setSelected(false);
                        break;
                    case R.id.itemUnitBil:
                        index = 2;
                        itemUnitMil.setSelected(false);
                        break;
                }
                reportFilterEntity.setUnits(index);
                // Redraw so every dependent row reflects the new value.
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khoi tao revenueBySelectListener
     */
    private DashboardFilterItem.SelectListener revenueBySelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int idSelected) {
            // Defaults to 1; an unmatched id would store revenueAs 1, the opportunity option.
            int index = 1;
            try {
                switch (idSelected) {
                    case R.id.itemOpportunity:
                        index = 1;
                        itemOrder.setSelected(false);
                        itemContract.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case R.id.itemOrder:
                        index = 2;
                        itemOpportunity.setSelected(false);
                        itemContract.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case R.id.itemContract:
                        index = 3;
                        itemOpportunity.setSelected(false);
                        itemOrder.setSelected(false);
                        itemRevenue.setSelected(false);
                        break;
                    case R.id.itemRevenue:
                        index = 4;
                        itemOpportunity.setSelected(false);
                        itemOrder.setSelected(false);
                        itemContract.setSelected(false);
                }
                // Redrawing after the change matters because revenueAs drives the analysis rows:
                // picking itemOrder stores 2, and displayData then shows lnAnalysis with only the
                // order sub-row; picking opportunity or revenue (1 or 4) hides lnAnalysis
                // entirely.
                reportFilterEntity.setRevenueAs(index);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khoi tao analysisByOrderSelectListener
     */
    private DashboardFilterItem.SelectListener analysisByOrderSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int idSelected) {
            // Defaults to 1 if the id matches neither item.
            int index = 1;
            try {
                switch (idSelected) {
                    case R.id.itemAnalysisByOrder:
                        index = 1;
                        itemAnalysisByOrderNote.setSelected(false);
                        break;
                    case R.id.itemAnalysisByOrderNote:
                        index = 2;
                        itemAnalysisByOrder.setSelected(false);
                        break;
                }
                reportFilterEntity.setAnalysisOrderAs(index);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khoi tao analysisByContractSelectListener
     */
    private DashboardFilterItem.SelectListener analysisByContractSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int idSelected) {
            // Defaults to 1 if the id matches neither item.
            int index = 1;
            try {
                switch (idSelected) {
                    case R.id.itemAnalysisByContract:
                        index = 1;
                        itemAnalysisByContractNote.setSelected(false);
                        break;
                    case R.id.itemAnalysisByContractNote:
                        index = 2;
                        itemAnalysisByContract.setSelected(false);
                        break;
                }
                // Choosing the Note item stores 2, and the redraw then hides the temporary
                // contract row through displayAnalysisByContract.
                reportFilterEntity.setAnalysisConstractAs(index);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khoi tao reportRangeSelectListener
     */
    private DashboardFilterItem.SelectListener reportRangeSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int idSelected) {
            // Defaults to 1, the month option, if the id matches neither item.
            int index = 1;
            try {
                switch (idSelected) {
                    case R.id.itemReportRangeMonth:
                        index = 1;
                        itemReportRangeQuarter.setSelected(false);
                        break;
                    case R.id.itemReportRangeQuarter:
                        index = 2;
                        itemReportRangeMonth.setSelected(false);
                        break;
                }
                reportFilterEntity.setSessionReport(index);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khoi tao reportBySelectListener
     */
    private DashboardFilterItem.SelectListener reportBySelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int idSelected) {
            // Defaults to 0, the by-time option, for an unmatched id.
            int index = 0;
            try {
                switch (idSelected) {
                    case R.id.itemReportByTime:
                        index = 0;
                        // A units value of 0 is treated as unset and gets a default that depends
                        // on the mode: by-time sets 2 (itemUnitBil), by-organization sets 1
                        // (itemUnitMil). A units value already set is kept.
                        if (reportFilterEntity.getUnits() == 0)
                            reportFilterEntity.setUnits(2);
                        itemReportByOrganization.setSelected(false);
                        itemReportByProduct.setSelected(false);
                        break;
                    case R.id.itemReportByOrganization:
                        index = 1;
                        if (reportFilterEntity.getUnits() == 0)
                            reportFilterEntity.setUnits(1);
                        itemReportByTime.setSelected(false);
                        itemReportByProduct.setSelected(false);
                        break;
                    // By-product leaves units untouched because displayData hides the unit row for
                    // viewReportAs 2.
                    case R.id.itemReportByProduct:
                        index = 2;
                        itemReportByTime.setSelected(false);
                        itemReportByOrganization.setSelected(false);
                        break;
                }
                // The redraw after this switches between the year and range rows and the period
                // row, and shows or hides the unit row.
                reportFilterEntity.setViewReportAs(index);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khởi tạo backListener
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Finishes the whole host activity, so the working copy is dropped and
                // FilterListener is never called.
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Khởi tạo listener khi filter xong
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The draft flag survives only when revenueAs is 3 and contract analysis is 1, the
                // same test displayData uses to hide the checkbox row. In every other case it is
                // forced to false, so a checked box that is hidden never reaches the caller.
                // Example: revenueAs 2 with includeDraft true is sent as false.
                if (reportFilterEntity.getRevenueAs() != 3 || reportFilterEntity.getAnalysisConstractAs() != 1) {
                    reportFilterEntity.setIncludeDraft(false);
                }
                // The listener receives this fragment's copy of the filter, not the object passed
                // to newInstance.
                if (mListener != null)
                    mListener.onFilterDone(reportFilterEntity);
                // Pops this fragment off the host's back stack after reporting, returning to the
                // screen below.
                getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener revenueByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Opens the value list with the current revenueAs preselected; the chosen type
                // comes back through revenueListener.
                DashBoardFilterParamFragment dashBoardFilterParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getRevenueAs(),
                        revenueListener, "REVENUE_REVENUE_BY");
                // The list is shown only when the host is DashBoardFilterActivity; with any other
                // host the tap does nothing visible.
                if (getActivity() instanceof DashBoardFilterActivity)
                    ((DashBoardFilterActivity) getActivity()).addFragment(dashBoardFilterParamFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                DashBoardFilterParamFragment dashBoardFilterParamFragment;
                // revenueAs 2 selects the order analysis list; any other value uses the contract
                // list, matching how displayData chooses the analysis sub-row.
                if (reportFilterEntity.getRevenueAs() == 2) {
                    dashBoardFilterParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getAnalysisOrderAs(),
                            analysisAsOrderListener, "REVENUE_ANALYSIS_AS_ORDER");
                } else {
                    dashBoardFilterParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getAnalysisConstractAs(),
                            analysisAsContractListener, "REVENUE_ANALYSIS_AS_CONTRACT");
                }

                if (getActivity() instanceof DashBoardFilterActivity)
                    ((DashBoardFilterActivity) getActivity()).addFragment(dashBoardFilterParamFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener reportByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Preselects the current viewReportAs; the result returns through
                // viewReportListener.
                DashBoardFilterParamFragment dashBoardFilterParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getViewReportAs(),
                        viewReportListener, "REVENUE_VIEW_REPORT");
                if (getActivity() instanceof DashBoardFilterActivity)
                    ((DashBoardFilterActivity) getActivity()).addFragment(dashBoardFilterParamFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener reportRangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // Preselects the current sessionReport; the result returns through
                // sessionReportListener.
                DashBoardFilterParamFragment dashBoardFilterParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getSessionReport(),
                        sessionReportListener, "REVENUE_SESSION_REPORT");
                if (getActivity() instanceof DashBoardFilterActivity)
                    ((DashBoardFilterActivity) getActivity()).addFragment(dashBoardFilterParamFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener timeRangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                // The stored period is turned into a list type with getTypeByValue before it is
                // passed in, and periodListener turns the chosen type back with getValueByType, so
                // the entity always holds the value form.
                DashBoardFilterParamFragment dashBoardFilterParamFragment = DashBoardFilterParamFragment.newInstance(DashBoardPeriodType.getTypeByValue(getActivity(), reportFilterEntity.getPeriod()),
                        periodListener, "REVENUE_PERIOD");
                if (getActivity() instanceof DashBoardFilterActivity)
                    ((DashBoardFilterActivity) getActivity()).addFragment(dashBoardFilterParamFragment);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener yearListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Builds a new year dialog on each tap; nothing from an earlier dialog is reused.
                final Dialog dialog = new Dialog(getContext());
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_year_picker);
                final NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.yearPicker);
                // The picker spans the fifty years before the current one up to the current year,
                // read from the device clock: if the current year is Y, the range is Y-50 to Y.
                picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
                picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                // Without wrapping, scrolling stops at the range ends instead of cycling from Y
                // back to Y-50.
                picker.setWrapSelectorWheel(false);
                // Set after the bounds; NumberPicker clamps a value outside the range to the
                // nearest end, so a stored year older than Y-50 opens at Y-50.
                picker.setValue(reportFilterEntity.getYear());
                // Blocks focus on the picker's inner text field, so the year can only be changed
                // by scrolling, not by typing.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                setDividerColor(picker);
                TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancel);
                TextView tvUpdate = (TextView) dialog.findViewById(R.id.tvDone);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                tvUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The year is stored only on tvDone; cancelling or dismissing the
                            // dialog leaves the entity unchanged.
                            reportFilterEntity.setYear(picker.getValue());
                            displayData();
                            dialog.dismiss();
                        } catch (Exception e) {
                            MISACommon.handleException(e);
                        }
                    }
                });
                // The dialog is shown before its window is resized; the copied attributes are then
                // widened to full screen width with height fitted to content.
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = dialog.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardFilterParamFragment.OnChooseFilterParamListener revenueListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity getFilterParamEntity) {
            try {
                // Stores the list's type as is; FinancialFilterParamEntity.getType values are
                // expected to match the same revenueAs numbering the items use.
                reportFilterEntity.setRevenueAs(getFilterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardFilterParamFragment.OnChooseFilterParamListener analysisAsOrderListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity getFilterParamEntity) {
            try {
                // Stores the chosen order analysis type; displayAnalysisByOrder then selects the
                // matching item.
                reportFilterEntity.setAnalysisOrderAs(getFilterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardFilterParamFragment.OnChooseFilterParamListener analysisAsContractListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity getFilterParamEntity) {
            try {
                // Stores the chosen contract analysis type; choosing 2 also hides the temporary
                // contract row on redraw.
                reportFilterEntity.setAnalysisConstractAs(getFilterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardFilterParamFragment.OnChooseFilterParamListener viewReportListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity getFilterParamEntity) {
            try {
                // Stores the chosen report mode, which decides the year, range, period and unit
                // rows on redraw.
                reportFilterEntity.setViewReportAs(getFilterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardFilterParamFragment.OnChooseFilterParamListener sessionReportListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity getFilterParamEntity) {
            try {
                // Stores month or quarter; displayTimeRange selects the matching item on redraw.
                reportFilterEntity.setSessionReport(getFilterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private DashBoardFilterParamFragment.OnChooseFilterParamListener periodListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity getFilterParamEntity) {
            try {
                // Converts the chosen type back into the stored period value before the redraw
                // shows its display string.
                reportFilterEntity.setPeriod(DashBoardPeriodType.getValueByType(getActivity(), getFilterParamEntity.getType()));
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Wraps the current organization id and name in an entity passed under both
                // extras, so the picker starts on the current unit.
                OrganizationEntity organizationCurrent = new OrganizationEntity();
                organizationCurrent.OrganizationUnitID = reportFilterEntity.getOrganizationID();
                organizationCurrent.OrganizationUnitName = reportFilterEntity.getOrganizationUnitName();

                Intent organizationIntent = new Intent(getActivity(), OrganizationFragment.class);
                organizationIntent.putExtra("KEY_ORGINALPARENT", organizationCurrent);
                organizationIntent.putExtra("CURRENT_ORGANIZATION", organizationCurrent);
                organizationIntent.putExtra("IS_DASHBOARD_FILTER", true);
                // The request code must match the check in onActivityResult, or the chosen
                // organization is ignored.
                startActivityForResult(organizationIntent, 1111);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Khởi tạo đối tượng
     */
    public static DashBoardRevenueFilterFragment newInstance(DashBoardRevenueChartFilter param,
                                                             FilterListener mListener) {
        // Copies each field into a new filter so edits stay private until tvDone; the caller's
        // param is not modified. A field added to the filter class but not copied here would start
        // at its default.
        DashBoardRevenueFilterFragment fragment = new DashBoardRevenueFilterFragment();
        fragment.reportFilterEntity = new DashBoardRevenueChartFilter();
        fragment.reportFilterEntity.setRevenueAs(param.getRevenueAs());
        fragment.reportFilterEntity.setAnalysisOrderAs(param.getAnalysisOrderAs());
        fragment.reportFilterEntity.setAnalysisConstractAs(param.getAnalysisConstractAs());
        fragment.reportFilterEntity.setOrganizationID(param.getOrganizationID());
        fragment.reportFilterEntity.setOrganizationUnitName(param.getOrganizationUnitName());
        fragment.reportFilterEntity.setViewReportAs(param.getViewReportAs());
        fragment.reportFilterEntity.setPeriod(param.getPeriod());
        fragment.reportFilterEntity.setSessionReport(param.getSessionReport());
        fragment.reportFilterEntity.setYear(param.getYear());
        fragment.reportFilterEntity.setUnits(param.getUnits());
        fragment.reportFilterEntity.setIncludeDraft(param.isIncludeDraft());
        fragment.mListener = mListener;
        return fragment;
    }

    /**
     * Màu đường phân cách của number picker
     */
    private void setDividerColor(NumberPicker picker) {
        try {
            // Looks up NumberPicker's declared fields by reflection and replaces the one named
            // mSelectionDivider with the app drawable, recolouring the selection lines. If no
            // field has that name, the picker keeps its default divider; reflection failures go to
            // the common exception handler.
            java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                    pf.setAccessible(true);
                    Drawable colorDrawable = getResources().getDrawable(R.drawable.number_picker_selector);
                    pf.set(picker, colorDrawable);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Load view khi khởi tạo xong fragment
     */
    @Override
    public void initView(View view) {
        try {
            // itemRevenue is offered only when the shared flag check passes; otherwise revenueAs 4
            // cannot be picked from this screen.
            if (MISACommon.isMISA()) {
                itemRevenue.setVisibility(View.VISIBLE);
            } else {
                itemRevenue.setVisibility(View.GONE);
            }
            // Rendering runs before initListener, so the first setChecked in displayData happens
            // before temporaryCheckedChange is attached.
            displayData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the organization request code are handled; other requests and cancelled
        // results change nothing.
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    if (data != null) {
                        // The chosen organization arrives as a serializable extra under
                        // ORG_ITEM_UPDATE; its id and name replace the working values and are
                        // redrawn into tvOrganization.
                        OrganizationEntity org = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                        reportFilterEntity.setOrganizationID(org.OrganizationUnitID);
                        reportFilterEntity.setOrganizationUnitName(org.OrganizationUnitName);
                        displayData();
                    }

                } catch (Exception ex) {
                    MISACommon.handleException(ex);
                }
            }
        }
    }

    /**
     * Hiển thị dữ liệu
     */
    private void displayData() {
        // Redraws everything from reportFilterEntity and is called after every change, so no
        // control keeps state the entity does not hold.
        try {
            //Hiển thị doanh thu theo
            displayRevenueBy();

            //Hiển thị mục "phân tích", ẩn "phân tích" khi doanh thu theo : cơ hội hoặc doanh thu
            if (reportFilterEntity.getRevenueAs() == 1 || reportFilterEntity.getRevenueAs() == 4) {
                lnAnalysis.setVisibility(View.GONE);
            } else {
                lnAnalysis.setVisibility(View.VISIBLE);
                if (reportFilterEntity.getRevenueAs() == 2) {
                    lnAnalysisOrder.setVisibility(View.VISIBLE);
                    lnAnalysisContract.setVisibility(View.GONE);
                    displayAnalysisByOrder();
                } else {
                    lnAnalysisOrder.setVisibility(View.GONE);
                    lnAnalysisContract.setVisibility(View.VISIBLE);
                    displayAnalysisByContract();
                }

            }

            //Hiển thị tạm không lấy hợp đồng tạm vào chỉ tiêu doanh thu,
            //ch check khi doanh theo là hợp đồng và phân tích là doanh số tạo
            chkTemporaryContract.setChecked(reportFilterEntity.isIncludeDraft());
            // This must run after displayAnalysisByContract: that method can make the row visible
            // for analysis 1, and this check hides it again unless revenueAs is also 3. Only
            // displayAnalysisByContract ever makes the row visible again.
            if (reportFilterEntity.getRevenueAs() != 3 || reportFilterEntity.getAnalysisConstractAs() != 1) {
                lnTemporaryContract.setVisibility(View.GONE);
            }

            //Hiển thị chi nhánh
            tvOrganization.setText(reportFilterEntity.getOrganizationUnitName());

            //Hiển thị theo dõi báo cáo
            displayReportRange();
            // viewReportAs 0 shows the month or quarter choice and the year; modes 1 and 2 show
            // the period text instead, built from the stored period value.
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
                tvTimeRange.setText(DashBoardPeriodType.getDisplayString(getContext(),
                        DashBoardPeriodType.getTypeByValue(getContext(), reportFilterEntity.getPeriod())));
            }

            //Hiển thị đơn vị
            if (reportFilterEntity.getViewReportAs() == 0 || reportFilterEntity.getViewReportAs() == 1) {
                lnUnit.setVisibility(View.VISIBLE);
                displayUnit();
            } else
                lnUnit.setVisibility(View.GONE);
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Values other than 1 and 2 leave both items and the row visibility as they were.
     */
    private void displayAnalysisByContract() {
        try {
            switch (reportFilterEntity.getAnalysisConstractAs()) {
                case 1:
                    itemAnalysisByContract.setSelected(true);
                    itemAnalysisByContractNote.setSelected(false);
                    lnTemporaryContract.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    itemAnalysisByContract.setSelected(false);
                    itemAnalysisByContractNote.setSelected(true);
                    lnTemporaryContract.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayAnalysisByOrder() {
        try {
            // Values other than 1 and 2 leave both order items as they were.
            switch (reportFilterEntity.getAnalysisOrderAs()) {
                case 1:
                    itemAnalysisByOrder.setSelected(true);
                    itemAnalysisByOrderNote.setSelected(false);
                    break;
                case 2:
                    itemAnalysisByOrder.setSelected(false);
                    itemAnalysisByOrderNote.setSelected(true);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayRevenueBy() {
        try {
            // Selects exactly one of the four items for revenueAs 1 to 4; any other value leaves
            // the previous selection on screen.
            switch (reportFilterEntity.getRevenueAs()) {
                case 1:
                    itemOpportunity.setSelected(true);
                    itemOrder.setSelected(false);
                    itemContract.setSelected(false);
                    itemRevenue.setSelected(false);
                    break;
                case 2:
                    itemOpportunity.setSelected(false);
                    itemOrder.setSelected(true);
                    itemContract.setSelected(false);
                    itemRevenue.setSelected(false);
                    break;
                case 3:
                    itemOpportunity.setSelected(false);
                    itemOrder.setSelected(false);
                    itemContract.setSelected(true);
                    itemRevenue.setSelected(false);
                    break;
                case 4:
                    itemOpportunity.setSelected(false);
                    itemOrder.setSelected(false);
                    itemContract.setSelected(false);
                    itemRevenue.setSelected(true);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayReportRange() {
        try {
            // Selects exactly one report mode for 0 to 2; any other value leaves the previous
            // selection.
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
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayTimeRange() {
        try {
            // Values other than 1 and 2 leave both range items unchanged.
            switch (reportFilterEntity.getSessionReport()) {
                case 1:
                    itemReportRangeMonth.setSelected(true);
                    itemReportRangeQuarter.setSelected(false);
                    break;
                case 2:
                    itemReportRangeMonth.setSelected(false);
                    itemReportRangeQuarter.setSelected(true);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    private void displayUnit() {
        try {
            // A units value of 0 matches neither case, so both unit items keep their previous
            // state until a report-by choice supplies a default.
            switch (reportFilterEntity.getUnits()) {
                case 1:
                    itemUnitBil.setSelected(false);
                    itemUnitMil.setSelected(true);
                    break;
                case 2:
                    itemUnitBil.setSelected(true);
                    itemUnitMil.setSelected(false);
                    break;
            }
        } catch (Exception ex) {
            try {
                MISACommon.handleException(ex);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    /**
     * The empty body means this fragment takes no action of its own on back; leaving goes through
     * ivBack or tvDone.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Khởi tạo sự kiện
     */
    private void initListener() {
        // Each option item gets its group's shared listener plus its own view id as idRoot; the
        // listeners switch on R.id values, so idRoot must be the item's own id for the right case
        // to run.
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);

            lnOrganization.setOnClickListener(organizationListener);
            lnTimeRange.setOnClickListener(timeRangeListener);
            lnYear.setOnClickListener(yearListener);

            itemOpportunity.setSelectListener(revenueBySelectListener);
            itemOpportunity.setIdRoot(itemOpportunity.getId());

            itemOrder.setSelectListener(revenueBySelectListener);
            itemOrder.setIdRoot(itemOrder.getId());

            itemContract.setSelectListener(revenueBySelectListener);
            itemContract.setIdRoot(itemContract.getId());

            itemRevenue.setSelectListener(revenueBySelectListener);
            itemRevenue.setIdRoot(itemRevenue.getId());

            itemAnalysisByOrder.setSelectListener(analysisByOrderSelectListener);
            itemAnalysisByOrder.setIdRoot(itemAnalysisByOrder.getId());

            itemAnalysisByOrderNote.setSelectListener(analysisByOrderSelectListener);
            itemAnalysisByOrderNote.setIdRoot(itemAnalysisByOrderNote.getId());

            itemAnalysisByContract.setSelectListener(analysisByContractSelectListener);
            itemAnalysisByContract.setIdRoot(itemAnalysisByContract.getId());

            itemAnalysisByContractNote.setSelectListener(analysisByContractSelectListener);
            itemAnalysisByContractNote.setIdRoot(itemAnalysisByContractNote.getId());

            itemReportByTime.setSelectListener(reportBySelectListener);
            itemReportByTime.setIdRoot(itemReportByTime.getId());

            itemReportByOrganization.setSelectListener(reportBySelectListener);
            itemReportByOrganization.setIdRoot(itemReportByOrganization.getId());

            itemReportByProduct.setSelectListener(reportBySelectListener);
            itemReportByProduct.setIdRoot(itemReportByProduct.getId());

            itemReportRangeMonth.setSelectListener(reportRangeSelectListener);
            itemReportRangeMonth.setIdRoot(itemReportRangeMonth.getId());

            itemReportRangeQuarter.setSelectListener(reportRangeSelectListener);
            itemReportRangeQuarter.setIdRoot(itemReportRangeQuarter.getId());

            itemUnitBil.setSelectListener(unitSelectListener);
            itemUnitBil.setIdRoot(itemUnitBil.getId());

            itemUnitMil.setSelectListener(unitSelectListener);
            itemUnitMil.setIdRoot(itemUnitMil.getId());

            // The row click toggles the checkbox, and the checked-change listener is the only
            // place includeDraft is written from the screen.
            lnTemporaryContract.setOnClickListener(temporaryContractListener);
            chkTemporaryContract.setOnCheckedChangeListener(temporaryCheckedChange);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Hàm trả về layout của fragment
     */
    @Override
    public int getLayout() {
        // Layout inflated for this fragment; it must hold every view bound above.
        return R.layout.fragment_dash_board_revenue_filter;
    }

    /**
     * Hàm gán TAG
     */
    @Override
    public String getTAG() {
        // Uses the class's simple name as the fragment tag.
        return DashBoardRevenueFilterFragment.class.getSimpleName();
    }
}
