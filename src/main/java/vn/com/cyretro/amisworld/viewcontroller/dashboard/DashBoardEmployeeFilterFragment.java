/*
 * Lets the user edit an employee-chart filter on its own screen and hand the result back.
 * newInstance copies the caller's filter into a new DashBoardEmployeeChartFilter, and that copy is
 * the one piece of state every handler here reads or writes. Changes arrive four ways: inline item
 * taps, choices returned from a DashBoardFilterParamFragment, a year picker dialog, and an
 * organization screen opened for a result. Each handler writes one field of the copy and then
 * calls displayData, which redraws every row and shows or hides sections. Done passes the copy to
 * the FilterListener and pops the back stack; Back finishes the host activity without reporting
 * anything.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.DashboardFilterItem;
import vn.com.cyretro.amisworld.entity.DashBoardEmployeeChartFilter;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.DashBoardEmployeePeriodType;
import vn.com.cyretro.amisworld.enums.DashBoardPeriodType;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

/**
 * Built through newInstance, because initView and every handler read reportFilterEntity, which
 * only that factory assigns.
 */
public class DashBoardEmployeeFilterFragment extends BaseFragment {
    // Interface
    public interface FilterListener {
        /**
         * Receives the edited copy, not the object the caller passed to newInstance.
         */
        public void onFilterDone(DashBoardEmployeeChartFilter reportFilterEntity);
    }

    // View
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tvDone)
    TextView tvDone;
    @BindView(R.id.tvOrganization)
    TextView tvOrganization;
    @BindView(R.id.tvTimeRange)
    TextView tvTimeRange;
    @BindView(R.id.itemEmployeeCount)
    DashboardFilterItem itemEmployeeCount;
    @BindView(R.id.itemEmployeeChange)
    DashboardFilterItem itemEmployeeChange;
    @BindView(R.id.itemViewReportByTime)
    DashboardFilterItem itemViewReportByTime;
    @BindView(R.id.itemViewReportByOrganization)
    DashboardFilterItem itemViewReportByOrganization;
    @BindView(R.id.itemReportRangeMonth)
    DashboardFilterItem itemReportRangeMonth;
    @BindView(R.id.itemReportRangeQuarter)
    DashboardFilterItem itemReportRangeQuarter;
    @BindView(R.id.itemReportRangeYear)
    DashboardFilterItem itemReportRangeYear;
    @BindView(R.id.lnReportRange)
    LinearLayout lnReportRange;
    @BindView(R.id.lnTimeRange)
    LinearLayout lnTimeRange;
    @BindView(R.id.lnOrganization)
    LinearLayout lnOrganization;
    @BindView(R.id.lnYear)
    LinearLayout lnYear;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.lineYear)
    View lineYear;
    @BindView(R.id.lineReportRange)
    View lineReportRange;

    //Data
    private DashBoardEmployeeChartFilter reportFilterEntity;
    /**
     * Set only by newInstance and may be null; doneListener checks it before calling.
     */
    private FilterListener mListener;
    /**
     * Shared by the two report-type items, which are told apart by the id passed in. It clears the
     * other item so only one stays selected and stores 0 for employee count or 1 for employee
     * change. An id matching neither case stores the default 0. displayData then redraws, which
     * also re-selects the matching item through displayReportType.
     */
    private DashboardFilterItem.SelectListener reportBySelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int id) {
            try {
                int reportType = 0;
                switch (id) {
                    case R.id.itemEmployeeCount:
                        itemEmployeeChange.setSelected(false);
                        reportType = 0;
                        break;
                    case R.id.itemEmployeeChange:
                        itemEmployeeCount.setSelected(false);
                        reportType = 1;
                        break;
                }
                reportFilterEntity.setReportType(reportType);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Shared by the month, quarter and year items, which store 1, 2 and 3. Each case clears the
     * other two items. An unmatched id falls back to 1.
     */
    private DashboardFilterItem.SelectListener reportRangeSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int id) {
            try {
                int sessionReport = 1;
                switch (id) {
                    case R.id.itemReportRangeMonth:
                        itemReportRangeQuarter.setSelected(false);
                        itemReportRangeYear.setSelected(false);
                        sessionReport = 1;
                        break;
                    case R.id.itemReportRangeQuarter:
                        itemReportRangeMonth.setSelected(false);
                        itemReportRangeYear.setSelected(false);
                        sessionReport = 2;
                        break;
                    case R.id.itemReportRangeYear:
                        itemReportRangeMonth.setSelected(false);
                        itemReportRangeQuarter.setSelected(false);
                        sessionReport = 3;
                        break;
                }
                reportFilterEntity.setSessionReport(sessionReport);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Stores 0 for view by time or 1 for view by organization. The displayData call that follows
     * decides which sections are visible from this value. For example, picking organization hides
     * the range and year rows.
     */
    private DashboardFilterItem.SelectListener viewReportSelectListener = new DashboardFilterItem.SelectListener() {
        @Override
        public void onSelected(int id) {
            try {
                int viewReportAs = 0;
                switch (id) {
                    case R.id.itemViewReportByTime:
                        itemViewReportByOrganization.setSelected(false);
                        viewReportAs = 0;
                        break;
                    case R.id.itemViewReportByOrganization:
                        itemViewReportByTime.setSelected(false);
                        viewReportAs = 1;
                        break;
                }
                reportFilterEntity.setViewReportAs(viewReportAs);
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Finishes the whole host activity rather than popping this fragment, and never calls
     * mListener, so any edits made here are discarded.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                DashBoardEmployeeFilterFragment.this.getActivity().finish();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * The listener gets the same object this screen has been editing; it is not copied again. The
     * back stack is popped after the callback, whether or not a listener was set.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                if (mListener != null) {
                    mListener.onFilterDone(reportFilterEntity);
                }
                DashBoardEmployeeFilterFragment.this.getFragmentManager().popBackStack();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Opens the parameter picker with the current report type under the "EMPLOYEE_REPORT_TYPE"
     * key. The choice comes back through reportListener, not through this click handler.
     */
    private View.OnClickListener reportTypeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                DashBoardFilterParamFragment employeeChartParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getReportType(), reportListener,
                        "EMPLOYEE_REPORT_TYPE");
                // The picker is added only when the host is a DashBoardFilterActivity; any other
                // host makes the tap do nothing.
                if (DashBoardEmployeeFilterFragment.this.getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) DashBoardEmployeeFilterFragment.this.getActivity()).addFragment(employeeChartParamFragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Same flow as reportTypeListener for the view-as setting; the choice returns through
     * viewReportListener.
     */
    private View.OnClickListener viewReportByListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                DashBoardFilterParamFragment employeeChartParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getViewReportAs(), viewReportListener,
                        "EMPLOYEE_VIEW_REPORT");
                if (DashBoardEmployeeFilterFragment.this.getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) DashBoardEmployeeFilterFragment.this.getActivity()).addFragment(employeeChartParamFragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Same flow for the report range; the choice returns through sessionReportListener.
     */
    private View.OnClickListener reportRangeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                MISACommon.disableView(v);
                DashBoardFilterParamFragment employeeChartParamFragment = DashBoardFilterParamFragment.newInstance(reportFilterEntity.getSessionReport(), sessionReportListener,
                        "EMPLOYEE_SESSION_REPORT");
                if (DashBoardEmployeeFilterFragment.this.getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) DashBoardEmployeeFilterFragment.this.getActivity()).addFragment(employeeChartParamFragment);
                }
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
                // The stored period is converted to a picker type with getTypeByValue here.
                // periodListener converts it back with getValueByType, so reportFilterEntity
                // always holds the value form.
                DashBoardFilterParamFragment employeeChartParamFragment = DashBoardFilterParamFragment.newInstance(DashBoardEmployeePeriodType.getTypeByValue(getActivity(), reportFilterEntity.getPeriod()), periodListener,
                        "EMPLOYEE_PERIOD");
                if (DashBoardEmployeeFilterFragment.this.getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) DashBoardEmployeeFilterFragment.this.getActivity()).addFragment(employeeChartParamFragment);
                }
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Opens a year picker in a dialog. reportFilterEntity changes only when the dialog's Done is
     * tapped.
     */
    private View.OnClickListener yearListener = new View.OnClickListener() {
        public void onClick(View v) {
            try {
                final Dialog d = new Dialog(getContext());
                d.requestWindowFeature(Window.FEATURE_NO_TITLE);
                d.setContentView(R.layout.dialog_year_picker);
                final NumberPicker picker = (NumberPicker) d.findViewById(R.id.yearPicker);
                // With Y as the current year, the allowed range is Y minus 50 through Y.
                picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
                picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                // Wrapping is turned off before setValue, so a stored year outside the range is
                // clamped to the nearest bound instead of wrapped. For example, a year of Y plus 1
                // shows as Y.
                picker.setWrapSelectorWheel(false);
                picker.setValue(reportFilterEntity.getYear());
                // Stops the picker's inner text field from taking focus, so it cannot be typed
                // into and no keyboard opens; the wheel is scroll-only.
                picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                setDividerColor(picker);
                final TextView tvCancel = (TextView) d.findViewById(R.id.tvCancel);
                // This local tvDone shadows the fragment's tvDone field, so the listener below is
                // attached to the dialog's own button.
                final TextView tvDone = (TextView) d.findViewById(R.id.tvDone);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            d.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }

                    }
                });

                tvDone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Only this path writes the year; Cancel dismisses the dialog and
                            // leaves the filter untouched.
                            reportFilterEntity.setYear(picker.getValue());
                            displayData();
                            d.dismiss();
                        } catch (Exception ex) {
                            MISACommon.handleException(ex);
                        }

                    }
                });
                d.show();
                // Copies the window's current attributes so only width and height change, then
                // stretches the dialog to full width. This runs after show().
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                Window window = d.getWindow();
                lp.copyFrom(window.getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(lp);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };
    /**
     * Copies the type chosen in the parameter picker straight into the report type, with no range
     * check.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener reportListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterParamEntity) {
            try {
                reportFilterEntity.setReportType(filterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Copies the chosen type into the view-as setting; displayData then re-evaluates which
     * sections are visible.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener viewReportListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterParamEntity) {
            try {
                reportFilterEntity.setViewReportAs(filterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Copies the chosen type into the session report; displayReportRange selects an item only for
     * 1, 2 or 3.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener sessionReportListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterParamEntity) {
            try {
                reportFilterEntity.setSessionReport(filterParamEntity.getType());
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Turns the picker's type back into the stored period value, mirroring the conversion in
     * timeRangeListener.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener periodListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterParamEntity) {
            try {
                reportFilterEntity.setPeriod(DashBoardEmployeePeriodType.getValueByType(getActivity(), filterParamEntity.getType()));
                displayData();
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }

        }
    };

    /**
     * Wraps the current organization id and name in one OrganizationEntity and passes it as both
     * the original parent and the current organization. Request code 1111 is the one
     * onActivityResult matches.
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                OrganizationEntity parent = new OrganizationEntity();
                parent.OrganizationUnitID = reportFilterEntity.getOrganizationID();
                parent.OrganizationUnitName = reportFilterEntity.getOrganizationUnitName();
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);

                intent.putExtra("KEY_ORGINALPARENT", parent);
                intent.putExtra("CURRENT_ORGANIZATION", parent);
                intent.putExtra("IS_DASHBOARD_FILTER",true);
                startActivityForResult(intent, 1111);
            } catch (Exception ex) {
                MISACommon.handleException(ex);
            }
        }
    };

    /**
     * Copies each of the seven filter fields one by one, so edits here leave the caller's object
     * alone until Done hands back the copy. The filter passed in must be non-null, because its
     * getters are called directly.
     */
    public static DashBoardEmployeeFilterFragment newInstance(DashBoardEmployeeChartFilter reportFilterEntity, FilterListener listener) {
        final DashBoardEmployeeFilterFragment dashBoardEmployeeFilterFragment = new DashBoardEmployeeFilterFragment();
        dashBoardEmployeeFilterFragment.reportFilterEntity = new DashBoardEmployeeChartFilter();
        dashBoardEmployeeFilterFragment.reportFilterEntity.setReportType(reportFilterEntity.getReportType());
        dashBoardEmployeeFilterFragment.reportFilterEntity.setOrganizationID(reportFilterEntity.getOrganizationID());
        dashBoardEmployeeFilterFragment.reportFilterEntity.setOrganizationUnitName(reportFilterEntity.getOrganizationUnitName());
        dashBoardEmployeeFilterFragment.reportFilterEntity.setViewReportAs(reportFilterEntity.getViewReportAs());
        dashBoardEmployeeFilterFragment.reportFilterEntity.setPeriod(reportFilterEntity.getPeriod());
        dashBoardEmployeeFilterFragment.reportFilterEntity.setSessionReport(reportFilterEntity.getSessionReport());
        dashBoardEmployeeFilterFragment.reportFilterEntity.setYear(reportFilterEntity.getYear());
        dashBoardEmployeeFilterFragment.mListener = listener;
        return dashBoardEmployeeFilterFragment;
    }

    /**
     * Redraws every row from reportFilterEntity. When viewReportAs is 0, the range and year rows
     * show and the time range row hides. Otherwise range and year hide, and the time range row
     * shows only for report type 1, with its text from DashBoardPeriodType. For example,
     * viewReportAs 1 with reportType 0 hides all three rows and the year line.
     */
    private void displayData() {
        try {
            displayReportType();
            tvOrganization.setText(reportFilterEntity.getOrganizationUnitName());
            displayReportBy();
            // Any value other than 0, not just 1, takes the else branch.
            if (reportFilterEntity.getViewReportAs() == 0) {
                lnReportRange.setVisibility(View.VISIBLE);
                lnYear.setVisibility(View.VISIBLE);
                lineYear.setVisibility(View.VISIBLE);
                lnTimeRange.setVisibility(View.GONE);
                displayReportRange();
                tvYear.setText(String.valueOf(reportFilterEntity.getYear()));
            } else {
                lnReportRange.setVisibility(View.GONE);
                lnYear.setVisibility(View.GONE);
                if (reportFilterEntity.getReportType() == 1) {
                    lnTimeRange.setVisibility(View.VISIBLE);
                    tvTimeRange.setText(DashBoardPeriodType.getDisplayString(getContext(), DashBoardPeriodType.getTypeByValue(getContext(), reportFilterEntity.getPeriod())));
                } else {
                    lnTimeRange.setVisibility(View.GONE);
                    lineYear.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hiển thị kiểu xem báo cáo
     */
    private void displayReportBy() {
        // Values other than 0 or 1 match no case and leave both items as they were.
        try {
            switch (reportFilterEntity.getViewReportAs()) {
                case 0:
                    itemViewReportByTime.setSelected(true);
                    itemViewReportByOrganization.setSelected(false);
                    break;
                case 1:
                    itemViewReportByTime.setSelected(false);
                    itemViewReportByOrganization.setSelected(true);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hiển thị khoảng thời gian báo cáo
     */
    private void displayReportRange() {
        try {
            // Values outside 1 through 3 leave the current range selection unchanged.
            switch (reportFilterEntity.getSessionReport()) {
                case 1:
                    itemReportRangeMonth.setSelected(true);
                    itemReportRangeQuarter.setSelected(false);
                    itemReportRangeYear.setSelected(false);
                    break;
                case 2:
                    itemReportRangeMonth.setSelected(false);
                    itemReportRangeQuarter.setSelected(true);
                    itemReportRangeYear.setSelected(false);
                    break;
                case 3:
                    itemReportRangeMonth.setSelected(false);
                    itemReportRangeQuarter.setSelected(false);
                    itemReportRangeYear.setSelected(true);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Hiển thị loại báo cáo
     */
    private void displayReportType() {
        try {
            // A report type other than 0 or 1 leaves both items as they were.
            switch (reportFilterEntity.getReportType()) {
                case 0:
                    itemEmployeeCount.setSelected(true);
                    itemEmployeeChange.setSelected(false);
                    break;
                case 1:
                    itemEmployeeCount.setSelected(false);
                    itemEmployeeChange.setSelected(true);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    /**
     * Runs after the first displayData in initView, so that first redraw happens before any
     * handler is attached.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnOrganization.setOnClickListener(organizationListener);
            lnReportRange.setOnClickListener(reportRangeListener);
            lnTimeRange.setOnClickListener(timeRangeListener);
            lnYear.setOnClickListener(yearListener);

            // Each DashboardFilterItem is given its own view id as root id, matching the R.id
            // cases the select listeners switch on. Items in one group share one listener.
            itemEmployeeCount.setSelectListener(reportBySelectListener);
            itemEmployeeCount.setIdRoot(itemEmployeeCount.getId());

            itemEmployeeChange.setSelectListener(reportBySelectListener);
            itemEmployeeChange.setIdRoot(itemEmployeeChange.getId());

            itemViewReportByTime.setSelectListener(viewReportSelectListener);
            itemViewReportByTime.setIdRoot(itemViewReportByTime.getId());

            itemViewReportByOrganization.setSelectListener(viewReportSelectListener);
            itemViewReportByOrganization.setIdRoot(itemViewReportByOrganization.getId());

            itemReportRangeMonth.setSelectListener(reportRangeSelectListener);
            itemReportRangeMonth.setIdRoot(itemReportRangeMonth.getId());

            itemReportRangeQuarter.setSelectListener(reportRangeSelectListener);
            itemReportRangeQuarter.setIdRoot(itemReportRangeQuarter.getId());

            itemReportRangeYear.setSelectListener(reportRangeSelectListener);
            itemReportRangeYear.setIdRoot(itemReportRangeYear.getId());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dash_board_hrm_filter;
    }

    @Override
    public String getTAG() {
        return DashBoardEmployeeFilterFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Draws the state first and then wires handlers. If reportFilterEntity was never set by
     * newInstance, the getters throw and the exception goes to the shared handler.
     */
    @Override
    public void initView(View v) {
        try {
            displayData();
            initListener();
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    // Thay đổi màu divider trong NumberPicker
    private void setDividerColor(NumberPicker picker) {
        try {
            // Finds NumberPicker's private divider field by name, ignoring case, through
            // reflection and swaps in the app's drawable. If no field has that name, the loop
            // changes nothing and the default divider stays.
            java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (java.lang.reflect.Field pf : pickerFields) {
                if (pf.getName().equalsIgnoreCase("mSelectionDivider")) {
                    pf.setAccessible(true);
                    pf.set(picker, getResources().getDrawable(R.drawable.number_picker_selector));
                }
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }

    }

    // Nhận kết quả trả về từ Lựa chọn cơ cấu tổ chức
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request 1111 with RESULT_OK and non-null data; a cancelled pick keeps the
        // old organization. If the "ORG_ITEM_UPDATE" extra is missing, entity is null and the
        // exception goes to the shared handler without changing the filter.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1111) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        OrganizationEntity entity = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                        reportFilterEntity.setOrganizationID(entity.OrganizationUnitID);
                        reportFilterEntity.setOrganizationUnitName(entity.OrganizationUnitName);
                        displayData();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                }
            }
        }
    }
}
