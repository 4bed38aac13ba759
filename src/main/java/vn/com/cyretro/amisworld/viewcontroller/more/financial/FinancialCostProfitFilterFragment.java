/*
 * Lets the user edit a working copy of a financial report filter (branch, organization unit,
 * analysis type, period granularity, date range, year comparison and planning amounts) and returns
 * it through ChartFilterListener.onDone when the user confirms. newInstance copies the caller's
 * filter into a new entity. initView binds the views, wires the click listeners and runs initData,
 * which shows or hides the row groups for the current analysis type, period type and comparison
 * setting. The month, year, period-type and analysis-type choices write into reportFilterEntity
 * and then call displayTimeValue, which refreshes the labels and also snaps the dates to the
 * chosen granularity, so redisplaying can change the entity. Pickers open as fragments added to a
 * FinancialAnalysisActivity host, years open in dialogs, and the organization list returns through
 * an activity result with request code 1111.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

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

import androidx.appcompat.widget.SwitchCompat;

import java.lang.reflect.Field;
import java.util.Calendar;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.FinancialAnalysisByType;
import vn.com.cyretro.amisworld.enums.FinancialCompareYearType;
import vn.com.cyretro.amisworld.enums.FinancialFilterMonthType;
import vn.com.cyretro.amisworld.enums.FinancialStatisticByType;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

/**
 * All editable state lives in reportFilterEntity and the three current* parameter holders. The
 * view fields are assigned only in initView, so none of the listeners or display helpers below may
 * run before initView has bound them.
 */
public class FinancialCostProfitFilterFragment extends BaseFragment {
    private ImageView ivBack;
    private TextView tvDone;
    private LinearLayout lnBranch;
    private TextView tvBranchValue;
    private LinearLayout lnOrganization;
    private TextView tvOrganizationValue;
    private LinearLayout lnAnalysisBy;
    private TextView tvAnalysisByValue;
    private LinearLayout lnCompareYear;
    private SwitchCompat swCompareYear;
    private LinearLayout lnCompareYearValue;
    private LinearLayout lnAnalysisByTime;
    private LinearLayout lnAnalysisByOrganization;
    private LinearLayout lnStatisticBy;
    private TextView tvStatisticByValue;
    private TextView tvCompareYearValue;
    private TextView tvTimeReport;
    private TextView tvFromMonthOrganizationValue;
    private TextView tvToMonthOrganizationValue;
    private TextView tvYearOrganizationValue;
    private LinearLayout lnIncludePlanningAmount;
    private SwitchCompat swIncludePlanningAmount;
    private TextView tvIncludePlanningAmount;
    private LinearLayout lnStatisticByMonth;
    private LinearLayout lnFromMonth;
    private TextView tvFromMonthValue;
    private LinearLayout lnToMonth;
    private TextView tvToMonthValue;
    private LinearLayout lnYear;
    private TextView tvYearValue;
    private LinearLayout lnStatisticByQuarter;
    private LinearLayout lnYearQuarter;
    private TextView tvYearQuarterValue;
    private LinearLayout lnStatisticByYear;
    private LinearLayout lnFromYear;
    private TextView tvFromYearValue;
    private LinearLayout lnToYear;
    private TextView tvToYearValue;
    private LinearLayout lnFromMonthOrganization;
    private LinearLayout lnToMonthOrganization;
    private LinearLayout lnYearOrganization;
    /**
     * Working copy built by newInstance. Every listener writes into this object, and Done passes
     * this same instance to mListener, so the caller receives it rather than the entity it passed
     * in.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    /**
     * Selected analysis type as a type and display-name pair. Its type must stay equal to
     * reportFilterEntity.getAnalyzeBy(), because chooseAnalysisByListener compares against it to
     * decide whether anything changed.
     */
    private FinancialFilterParamEntity currentAnalysisBy;
    /**
     * Selected period granularity pair. checkDisplayViewWithAnalysisByTime reads both its name and
     * its type, so it has to be rebuilt whenever the entity's period type is set, as
     * compareYearListener, resetToDefaultData and chooseStatisticByListener do.
     */
    private FinancialFilterParamEntity currentStatisticBy;
    /**
     * Selected number of comparison years. Its type is passed to the picker as the preselected
     * value and its name is shown in tvCompareYearValue.
     */
    private FinancialFilterParamEntity currentCompareYear;
    /**
     * Value given to newInstance. The analysis-by picker is the only place it is forwarded, and
     * the fragment does not read it anywhere else.
     */
    private int currentType;
    // Sự kiện click vào "So sánh với năm"
    private View.OnClickListener compareYearListener = new View.OnClickListener() {
        // Toggles comparison between 0 and 1 previous year, chosen from the switch state before
        // the click. The switch is then set from the stored count so that switch and entity agree.
        // Example: with the switch off, the count becomes 1, the switch turns on and the label
        // shows the display string for 1.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // A checked switch means this click turns comparison off, so the count drops to 0.
                if (swCompareYear.isChecked()) {
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
                } else
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(1);
                // The count is re-read after being stored, so the switch always reflects the
                // entity and not a separate flag.
                swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
                currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(), FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));
                reportFilterEntity.setNumberOfPreviousYearsToCompare(currentCompareYear.getType());
                tvCompareYearValue.setText(currentCompareYear.getName());
                // This must run after the count is stored, because it reads
                // getNumberOfPreviousYearsToCompare to decide whether to show the count row and
                // hide the statistic-by row.
                checkDisplayViewByCompareYear();
                // Turning comparison on clears planning amounts and forces monthly periods.
                // Planning and comparison are kept exclusive here and in
                // includePlanningAmountListener, and because the statistic-by row is hidden while
                // comparing, MONTH is the only granularity left. Turning comparison off leaves
                // planning and period untouched.
                if(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0){
                    swIncludePlanningAmount.setChecked(false);
                    reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());
                    // The new pair also updates the statistic-by label through
                    // checkDisplayViewWithAnalysisByTime, and displayTimeValue then moves fromDate
                    // into toDate's year as the monthly rules require.
                    currentStatisticBy = new FinancialFilterParamEntity(FinancialStatisticByType.MONTH,FinancialStatisticByType.getDisplayString(getActivity(), FinancialStatisticByType.MONTH));
                    reportFilterEntity.setPeriodType(currentStatisticBy.getType());
                    checkDisplayViewWithAnalysisByTime();
                    displayTimeValue();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // Listener khi chọn xong số năm so sánh
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseCompareYearListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        // Receives the chosen count from the picker and updates only the entity and the label.
        // Visibility is not rechecked here, because this picker is reached only from
        // lnCompareYearValue, which is shown only while comparison is on.
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity itemParam) {
            try {
                currentCompareYear = itemParam;
                reportFilterEntity.setNumberOfPreviousYearsToCompare(currentCompareYear.getType());
                tvCompareYearValue.setText(currentCompareYear.getName());
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Sự kiện click vào số năm so sáng
    private View.OnClickListener compareYearValueListener = new View.OnClickListener() {
        // Opens the shared parameter picker under the key COMPARE_YEAR with the current count
        // preselected, and the choice comes back in chooseCompareYearListener.
        @Override
        public void onClick(View view) {
            try {
                FinancialFilterParamFragment filterParamFragment = FinancialFilterParamFragment.newInstance(currentCompareYear.getType(), chooseCompareYearListener, "COMPARE_YEAR");
                // Like every picker launch in this class, nothing opens when the host activity is
                // not a FinancialAnalysisActivity. The click is then silently ignored.
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(filterParamFragment);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Khi click vào "Bao gồm số liệu dự toán"
    private View.OnClickListener includePlanningAmountListener = new View.OnClickListener() {
        // Flips the planning switch and mirrors its new state into the entity.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                swIncludePlanningAmount.setChecked(!swIncludePlanningAmount.isChecked());
                reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());
                // Switching planning on zeroes the comparison count and unchecks the comparison
                // switch, which is the other half of the exclusion kept by compareYearListener.
                // Switching planning off leaves comparison as it is.
                if(swIncludePlanningAmount.isChecked()){
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
                    swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
                    checkDisplayViewByCompareYear();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    // Sự kiện click vào tên chi nhánh => Chuyển đến màn danh sách các chi nhánh
    private View.OnClickListener branchListener = new View.OnClickListener() {
        // Seeds the branch picker with the current branch ID and name plus the
        // include-dependent-branch flag. The user's choice arrives in chooseBranchListener.
        @Override
        public void onClick(View view) {
            try {
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = reportFilterEntity.getBranchID();
                organizationEntity.OrganizationUnitName = reportFilterEntity.getBranchName();
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance(organizationEntity, reportFilterEntity.isIncludeDependentBranch(), chooseBranchListener);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(chooseBranchFragment);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Hàm xử lý sự kiện khi click nút hoàn thành (tick) ở màn hình chi nhánh
    private ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        // Only a different branch, with IDs compared ignoring case, or a changed dependent-branch
        // flag overwrites the filter. The organization unit is then reset to the selected branch
        // itself, so any sub-unit chosen earlier is dropped. Confirming the same branch and flag
        // keeps the current organization unit. The labels are refreshed in both cases.
        @Override
        public void onDone(OrganizationEntity selectedBranch, boolean isSelected) {
            try {
                if (!reportFilterEntity.getBranchID().equalsIgnoreCase(selectedBranch.OrganizationUnitID) || reportFilterEntity.isIncludeDependentBranch() != isSelected) {
                    reportFilterEntity.setBranchID(selectedBranch.OrganizationUnitID);
                    reportFilterEntity.setBranchName(selectedBranch.OrganizationUnitName);
                    reportFilterEntity.setOrganizationUnitID(selectedBranch.OrganizationUnitID);
                    reportFilterEntity.setOrganizationName(selectedBranch.OrganizationUnitName);
                    reportFilterEntity.setIncludeDependentBranch(isSelected);
                }
                processDisplayBranch();
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Sự kiện click vào tên bộ phận => Chuyển đến màn danh sách các bộ phận
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        // Opens the organization list for the current branch with the currently selected unit.
        @Override
        public void onClick(View view) {
            try {
                // The branch is passed as the root under KEY_ORGINALPARENT and the current unit as
                // the selection, together with the filter flags and the include-dependent-branch
                // setting.
                OrganizationEntity mOriginalParent = new OrganizationEntity();
                OrganizationEntity mCurrent = new OrganizationEntity();
                mOriginalParent.OrganizationUnitID = reportFilterEntity.getBranchID();
                mOriginalParent.OrganizationUnitName = reportFilterEntity.getBranchName();
                mCurrent.OrganizationUnitID = reportFilterEntity.getOrganizationUnitID();
                mCurrent.OrganizationUnitName = reportFilterEntity.getOrganizationName();
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("KEY_ORGINALPARENT", mOriginalParent);
                intent.putExtra("CURRENT_ORGANIZATION", mCurrent);
                intent.putExtra("IS_STATISTIC_FILTER", true);
                intent.putExtra("IS_FINANCIAL_FILTER", true);
                intent.putExtra("IS_INCLUDE_CHILD", reportFilterEntity.isIncludeDependentBranch());
                intent.putExtra("STATISTIC_TYPE", 1);
                // Request code 1111 must match the check in onActivityResult, otherwise the chosen
                // unit is never applied.
                startActivityForResult(intent, 1111);
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Xử lý sự kiện khi click nút back (mũi tên)
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Behaves like the system back: the fragment is popped without calling mListener,
                // so edits made here never reach the caller.
                onBackPressed();
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    /**
     * Opens the picker with the key ANALYSIS_BY and the current analysis type preselected. This is
     * the only picker launch that also forwards currentType. The choice arrives in
     * chooseAnalysisByListener.
     */
    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                FinancialFilterParamFragment filterParamFragment = FinancialFilterParamFragment.newInstance(currentAnalysisBy.getType(), chooseAnalysisByListener, "ANALYSIS_BY", currentType);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(filterParamFragment);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    /**
     * Opens the picker with the key STATISTIC_BY and the current period type preselected. The
     * choice arrives in chooseStatisticByListener.
     */
    private View.OnClickListener statisticByListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                FinancialFilterParamFragment filterParamFragment = FinancialFilterParamFragment.newInstance(currentStatisticBy.getType(), chooseStatisticByListener, "STATISTIC_BY");
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(filterParamFragment);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Click vào [Từ tháng]
    private View.OnClickListener fromMonthListener = new View.OnClickListener() {
        // Shared by the from-month rows of both the time and the organization layouts.
        @Override
        public void onClick(View view) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getFromDate());
                // Calendar.MONTH is zero-based (January is 0), and that index is passed as the
                // preselected type. chooseFromMonthListener turns the returned type back into a
                // date through DateTimeHelper.getMonth.
                FinancialFilterParamFragment filterParamFragment = FinancialFilterParamFragment.newInstance(calendar.get(Calendar.MONTH), chooseFromMonthListener, "MONTH");
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(filterParamFragment);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Click vào [Đến tháng]
    private View.OnClickListener toMonthListener = new View.OnClickListener() {
        // Shared by the to-month rows of both layouts. It preselects toDate's zero-based month,
        // and the choice comes back in chooseToMonthListener.
        @Override
        public void onClick(View view) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getToDate());
                FinancialFilterParamFragment filterParamFragment = FinancialFilterParamFragment.newInstance(calendar.get(Calendar.MONTH), chooseToMonthListener, "MONTH");
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(filterParamFragment);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Click vào Năm.
    private View.OnClickListener yearListener = new View.OnClickListener() {
        // Shared by the month, quarter and organization year rows, each of which shows a single
        // year. Confirming writes the same picked year into both fromDate and toDate.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    final Calendar calendar = Calendar.getInstance();
                    // The dialog starts on fromDate's year. The two dates only share a year
                    // because displayTimeValue or this dialog put them there.
                    calendar.setTime(reportFilterEntity.getFromDate());
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                    // The selectable range is the current year plus or minus 50. For a current
                    // year Y that is Y-50 through Y+50.
                    picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    // With wrapping off, NumberPicker clamps a stored year outside that window to
                    // the nearest end instead of wrapping round. This call has to come before
                    // setValue for that to apply.
                    picker.setWrapSelectorWheel(false);
                    picker.setValue(calendar.get(Calendar.YEAR));
                    // Blocks focus on the picker's inner text field, so the year is chosen by
                    // scrolling and the soft keyboard is not opened.
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    // Restyles the selection divider through reflection. A failure there is
                    // handled inside setDividerColor and does not stop the dialog from opening.
                    setDividerColor(picker);
                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                    TextView tvDone = dialog.findViewById(R.id.tvDone);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    // Confirming keeps the month, day and time of each bound and replaces only the
                    // year.
                    tvDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar fromCalendar = Calendar.getInstance();
                                Calendar toCalendar = Calendar.getInstance();
                                fromCalendar.setTime(reportFilterEntity.getFromDate());
                                toCalendar.setTime(reportFilterEntity.getToDate());
                                fromCalendar.set(Calendar.YEAR, picker.getValue());
                                toCalendar.set(Calendar.YEAR, picker.getValue());
                                reportFilterEntity.setFromDate(fromCalendar.getTime());
                                reportFilterEntity.setToDate(toCalendar.getTime());
                                // displayTimeValue then re-derives the range for the current
                                // period type before the dialog closes.
                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    // The window attributes are changed after show(): the current attributes are
                    // copied, widened to the full screen width and given a height that wraps the
                    // content.
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                } catch (Exception exception) {
                    MISACommon.handleException(exception);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Click vào [Từ năm]
    private View.OnClickListener fromYearListener = new View.OnClickListener() {
        // Used only by the from row of the yearly period layout. It preselects fromDate's year.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(reportFilterEntity.getFromDate());
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                    picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    picker.setWrapSelectorWheel(false);
                    picker.setValue(calendar.get(Calendar.YEAR));
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(picker);
                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                    TextView tvDone = dialog.findViewById(R.id.tvDone);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    // Only fromDate's year changes and toDate is left alone. A from-year later
                    // than the to-year can therefore be entered here, and timeRangeValidate
                    // rejects it on Done.
                    tvDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar fromCalendar = Calendar.getInstance();
                                fromCalendar.setTime(reportFilterEntity.getFromDate());
                                fromCalendar.set(Calendar.YEAR, picker.getValue());
                                reportFilterEntity.setFromDate(fromCalendar.getTime());
                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                } catch (Exception exception) {
                    MISACommon.handleException(exception);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Click vào [Đến năm]
    private View.OnClickListener toYearListener = new View.OnClickListener() {
        // Used only by the to row of the yearly period layout. It preselects toDate's year.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(reportFilterEntity.getToDate());
                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                    picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    picker.setWrapSelectorWheel(false);
                    picker.setValue(calendar.get(Calendar.YEAR));
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(picker);
                    TextView tvCancel = dialog.findViewById(R.id.tvCancel);
                    TextView tvDone = dialog.findViewById(R.id.tvDone);
                    tvCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    // Only toDate's year changes, which mirrors fromYearListener. A gap of more
                    // than five years is accepted here and rejected later by timeRangeValidate.
                    tvDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar toCalendar = Calendar.getInstance();
                                toCalendar.setTime(reportFilterEntity.getToDate());
                                toCalendar.set(Calendar.YEAR, picker.getValue());
                                reportFilterEntity.setToDate(toCalendar.getTime());
                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                } catch (Exception exception) {
                    MISACommon.handleException(exception);
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    /**
     * Takes the month and day from the first element returned by DateTimeHelper.getMonth for the
     * chosen type, and keeps fromDate's year and time of day.
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseFromMonthListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity itemParam) {
            try {
                Calendar fromCalendar = Calendar.getInstance();
                fromCalendar.setTime(reportFilterEntity.getFromDate());
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.setTime(DateTimeHelper.getMonth(itemParam.getType())[0]);
                // MONTH and DATE are both set before getTime, so Calendar resolves them together.
                // A day such as the 31st does not first roll the new month over into the next one.
                fromCalendar.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
                fromCalendar.set(Calendar.DATE, monthCalendar.get(Calendar.DATE));
                reportFilterEntity.setFromDate(fromCalendar.getTime());
                displayTimeValue();
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    /**
     * Same as chooseFromMonthListener, but uses the second element returned by
     * DateTimeHelper.getMonth, the to bound, and writes into toDate.
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseToMonthListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity itemParam) {
            try {
                Calendar toCalendar = Calendar.getInstance();
                toCalendar.setTime(reportFilterEntity.getToDate());
                Calendar monthCalendar = Calendar.getInstance();
                monthCalendar.setTime(DateTimeHelper.getMonth(itemParam.getType())[1]);
                toCalendar.set(Calendar.MONTH, monthCalendar.get(Calendar.MONTH));
                toCalendar.set(Calendar.DATE, monthCalendar.get(Calendar.DATE));
                reportFilterEntity.setToDate(toCalendar.getTime());
                displayTimeValue();
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseAnalysisByListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity itemAnalysisBy) {
            try {
                // Chỉ khi thay đổi ==> mới cần load lại dữ liệu.
                if(currentAnalysisBy.getType() != itemAnalysisBy.getType()){
                    // The order matters. Defaults are written first. The analysis-type pass runs
                    // before the comparison pass, because the comparison pass can override the
                    // statistic-by row. displayTimeValue runs last and normalizes the reset range.
                    currentAnalysisBy = itemAnalysisBy;
                    reportFilterEntity.setAnalyzeBy(currentAnalysisBy.getType());
                    resetToDefaultData();
                    checkDisplayViewAnalysisBy();
                    checkDisplayViewByCompareYear();
                    displayTimeValue();
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    /**
     * Changing granularity re-derives the range in displayTimeValue. Choosing QUARTER snaps the
     * range to 1 January through 31 December of toDate's year. Choosing YEAR moves fromDate to 1
     * January and toDate to 31 December, each in its own year.
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseStatisticByListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity itemParam) {
            try {
                currentStatisticBy = itemParam;
                reportFilterEntity.setPeriodType(currentStatisticBy.getType());
                checkDisplayViewWithAnalysisByTime();
                displayTimeValue();
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    // Xử lý dữ liệu khi click Hoàn thành
    private View.OnClickListener doneListener = new View.OnClickListener() {
        // Handles Done.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Both conditions must hold. With no listener, or when timeRangeValidate fails and
                // shows its own error toast, the screen stays open and nothing is returned.
                if (mListener != null && timeRangeValidate()) {
                    // On success the edited entity goes to the caller first, and only then is this
                    // fragment removed from the back stack.
                    mListener.onDone(reportFilterEntity);
                    getFragmentManager().popBackStack();
                }
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    };
    /**
     * Callback supplied to newInstance. It may be null, and then Done does nothing at all.
     */
    private ChartFilterListener mListener;

    /**
     * Shows the row groups for the selected analysis type. TIME gets the time rows together with
     * comparison, planning and statistic-by. COST_ITEM gets the time rows and the time-report
     * label but hides comparison, planning and statistic-by. Any other type gets the organization
     * month and year rows plus planning.
     */
    private void checkDisplayViewAnalysisBy() {
        try {
            tvAnalysisByValue.setText(currentAnalysisBy.getName());
            if (currentAnalysisBy.getType() == FinancialAnalysisByType.TIME) {
                lnAnalysisByTime.setVisibility(View.VISIBLE);
                lnAnalysisByOrganization.setVisibility(View.GONE);
                lnCompareYear.setVisibility(View.VISIBLE);
                lnIncludePlanningAmount.setVisibility(View.VISIBLE);
                lnStatisticBy.setVisibility(View.VISIBLE);
                tvTimeReport.setVisibility(View.GONE);
                // Both time-based branches also pick the month, quarter or year sub-rows for the
                // current period type.
                checkDisplayViewWithAnalysisByTime();
            } else if (currentAnalysisBy.getType() == FinancialAnalysisByType.COST_ITEM) {
                lnAnalysisByTime.setVisibility(View.VISIBLE);
                lnAnalysisByOrganization.setVisibility(View.GONE);
                lnCompareYear.setVisibility(View.GONE);
                lnIncludePlanningAmount.setVisibility(View.GONE);
                lnStatisticBy.setVisibility(View.GONE);
                tvTimeReport.setVisibility(View.VISIBLE);
                checkDisplayViewWithAnalysisByTime();
            } else {
                // This branch does not touch the statistic-by row's visibility, so that row keeps
                // whatever an earlier call set.
                lnAnalysisByTime.setVisibility(View.GONE);
                lnCompareYear.setVisibility(View.GONE);
                lnAnalysisByOrganization.setVisibility(View.VISIBLE);
                lnIncludePlanningAmount.setVisibility(View.VISIBLE);
                tvTimeReport.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    /**
     * The comparison-count row appears only when at least one year is compared under TIME
     * analysis, and the statistic-by row is then hidden.
     */
    private void checkDisplayViewByCompareYear() {
        try {
            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0 && reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                lnCompareYearValue.setVisibility(View.VISIBLE);
                lnStatisticBy.setVisibility(View.GONE);
            } else {
                // Otherwise the count row is hidden, and the statistic-by row is shown for every
                // analysis type except COST_ITEM, where it stays as it was. Callers run this after
                // checkDisplayViewAnalysisBy so that this decision wins.
                lnCompareYearValue.setVisibility(View.GONE);
                if(reportFilterEntity.getAnalyzeBy() != FinancialAnalysisByType.COST_ITEM)
                    lnStatisticBy.setVisibility(View.VISIBLE);
            }
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    /**
     * Labels the statistic-by row and shows exactly one of the month, quarter or year sub-rows. A
     * period type matching none of the three cases changes no visibility.
     */
    private void checkDisplayViewWithAnalysisByTime() {
        try {
            tvStatisticByValue.setText(currentStatisticBy.getName());
            switch (currentStatisticBy.getType()) {
                case FinancialStatisticByType.MONTH:
                    lnStatisticByMonth.setVisibility(View.VISIBLE);
                    lnStatisticByQuarter.setVisibility(View.GONE);
                    lnStatisticByYear.setVisibility(View.GONE);
                    break;
                case FinancialStatisticByType.QUARTER:
                    lnStatisticByMonth.setVisibility(View.GONE);
                    lnStatisticByQuarter.setVisibility(View.VISIBLE);
                    lnStatisticByYear.setVisibility(View.GONE);
                    break;
                case FinancialStatisticByType.YEAR:
                    lnStatisticByMonth.setVisibility(View.GONE);
                    lnStatisticByQuarter.setVisibility(View.GONE);
                    lnStatisticByYear.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    // Hiển thị thời gian (chỉ áp dụng trên màn ở phần kỳ báo cáo)
    private void displayTimeValue() {
        try {
            // For TIME and COST_ITEM analysis this refreshes the labels and also rewrites fromDate
            // and toDate to fit the granularity. Calling it is therefore never display-only for
            // those types.
            Calendar fromCalendar = Calendar.getInstance();
            Calendar toCalendar = Calendar.getInstance();
            fromCalendar.setTime(reportFilterEntity.getFromDate());
            toCalendar.setTime(reportFilterEntity.getToDate());
            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME || reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.COST_ITEM) {
                switch (reportFilterEntity.getPeriodType()) {
                    case FinancialStatisticByType.MONTH:
                        // Month labels are the display strings with every occurrence of the
                        // financial_filter_month string removed.
                        tvFromMonthValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(), fromCalendar.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month), ""));
                        tvToMonthValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(), toCalendar.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month), ""));
                        // A monthly range lives in a single year taken from toDate, and fromDate
                        // is moved into it. Example: from 1 March of year N-1 to 30 June of year N
                        // becomes 1 March N to 30 June N, and N is shown.
                        tvYearValue.setText(String.valueOf(toCalendar.get(Calendar.YEAR)));
                        fromCalendar.set(Calendar.YEAR, toCalendar.get(Calendar.YEAR));
                        reportFilterEntity.setFromDate(fromCalendar.getTime());
                        break;
                    case FinancialStatisticByType.QUARTER:
                        // A quarterly range covers the whole of toDate's year. fromDate becomes 1
                        // January and toDate becomes 31 December of that year, and the time of day
                        // is unchanged.
                        tvYearQuarterValue.setText(String.valueOf(toCalendar.get(Calendar.YEAR)));
                        fromCalendar.set(Calendar.YEAR, toCalendar.get(Calendar.YEAR));
                        fromCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                        fromCalendar.set(Calendar.DATE, 1);
                        toCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
                        toCalendar.set(Calendar.DATE, 31);
                        reportFilterEntity.setFromDate(fromCalendar.getTime());
                        reportFilterEntity.setToDate(toCalendar.getTime());
                        break;
                    case FinancialStatisticByType.YEAR:
                        // Each bound keeps its own year and is widened to that year's edge.
                        // Example: from 10 May N-3 to 1 February N becomes 1 January N-3 to 31
                        // December N, labelled N-3 and N.
                        tvFromYearValue.setText(String.valueOf(fromCalendar.get(Calendar.YEAR)));
                        tvToYearValue.setText(String.valueOf(toCalendar.get(Calendar.YEAR)));
                        fromCalendar.set(Calendar.MONTH, Calendar.JANUARY);
                        fromCalendar.set(Calendar.DATE, 1);
                        toCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
                        toCalendar.set(Calendar.DATE, 31);
                        reportFilterEntity.setFromDate(fromCalendar.getTime());
                        reportFilterEntity.setToDate(toCalendar.getTime());
                        break;
                }
            } else {
                // Organization analysis only updates the labels and leaves the dates as they are.
                // The year shown is toDate's year, which the shared year dialog keeps equal to
                // fromDate's year.
                tvFromMonthOrganizationValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(), fromCalendar.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month), ""));
                tvToMonthOrganizationValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(), toCalendar.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month), ""));
                tvYearOrganizationValue.setText(String.valueOf(toCalendar.get(Calendar.YEAR)));
            }
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    private void initData() {
        try {
            // Rebuilds the three parameter holders and both switches from the entity. It then runs
            // the passes in the order analysis type, comparison, time values and branch labels,
            // with the comparison pass last among the visibility passes so that it decides the
            // statistic-by row.
            currentAnalysisBy = new FinancialFilterParamEntity(reportFilterEntity.getAnalyzeBy(), FinancialAnalysisByType.getDisplayString(getActivity(), reportFilterEntity.getAnalyzeBy()));
            currentStatisticBy = new FinancialFilterParamEntity(reportFilterEntity.getPeriodType(), FinancialStatisticByType.getDisplayString(getActivity(), reportFilterEntity.getPeriodType()));
            swIncludePlanningAmount.setChecked(reportFilterEntity.isIncludePlanningAmount());
            currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(), FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));
            swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
            tvCompareYearValue.setText(currentCompareYear.getName());
            checkDisplayViewAnalysisBy();
            checkDisplayViewByCompareYear();
            displayTimeValue();
            processDisplayBranch();
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    /**
     * Several rows share a listener. The time and organization month rows use the same from- and
     * to-month pickers, and the month, quarter and organization year rows share yearListener. Each
     * listener acts on reportFilterEntity no matter which row was tapped.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnBranch.setOnClickListener(branchListener);
            lnOrganization.setOnClickListener(organizationListener);
            lnAnalysisBy.setOnClickListener(analysisByListener);
            lnStatisticBy.setOnClickListener(statisticByListener);
            lnFromMonth.setOnClickListener(fromMonthListener);
            lnFromMonthOrganization.setOnClickListener(fromMonthListener);
            lnToMonth.setOnClickListener(toMonthListener);
            lnToMonthOrganization.setOnClickListener(toMonthListener);
            lnYear.setOnClickListener(yearListener);
            lnYearQuarter.setOnClickListener(yearListener);
            lnYearOrganization.setOnClickListener(yearListener);
            lnFromYear.setOnClickListener(fromYearListener);
            lnToYear.setOnClickListener(toYearListener);
            lnIncludePlanningAmount.setOnClickListener(includePlanningAmountListener);
            lnCompareYear.setOnClickListener(compareYearListener);
            lnCompareYearValue.setOnClickListener(compareYearValueListener);
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    /**
     * Builds a new FinancialReportFilterEntity and copies each listed field from the caller's
     * entity, which must not be null. Edits made in this fragment go into the new object, and the
     * caller sees them only through onDone. A field not copied here keeps whatever the new entity
     * starts with.
     */
    public static FinancialCostProfitFilterFragment newInstance(int type, FinancialReportFilterEntity reportFilterEntity, ChartFilterListener mListener) {
        FinancialCostProfitFilterFragment fragment = new FinancialCostProfitFilterFragment();
        fragment.currentType = type;
        fragment.reportFilterEntity = new FinancialReportFilterEntity();
        fragment.reportFilterEntity.setAnalyzeBy(reportFilterEntity.getAnalyzeBy());
        fragment.reportFilterEntity.setBranchID(reportFilterEntity.getBranchID());
        fragment.reportFilterEntity.setBranchName(reportFilterEntity.getBranchName());
        fragment.reportFilterEntity.setOrganizationUnitID(reportFilterEntity.getOrganizationUnitID());
        fragment.reportFilterEntity.setOrganizationName(reportFilterEntity.getOrganizationName());
        fragment.reportFilterEntity.setIncludeDependentBranch(reportFilterEntity.isIncludeDependentBranch());
        fragment.reportFilterEntity.setIncludePlanningAmount(reportFilterEntity.isIncludePlanningAmount());
        fragment.reportFilterEntity.setManagementPosted(reportFilterEntity.isManagementPosted());
        fragment.reportFilterEntity.setPeriodType(reportFilterEntity.getPeriodType());
        fragment.reportFilterEntity.setFromDate(reportFilterEntity.getFromDate());
        fragment.reportFilterEntity.setToDate(reportFilterEntity.getToDate());
        fragment.reportFilterEntity.setNumberOfPreviousYearsToCompare(reportFilterEntity.getNumberOfPreviousYearsToCompare());
        fragment.mListener = mListener;
        return fragment;
    }

    // Xử lý hiển thị tên chi nhánh.
    private void processDisplayBranch() {
        // Refreshes the analysis, organization and branch labels from the current state. It runs
        // after every branch or organization change and once from initData.
        try {
            tvAnalysisByValue.setText(currentAnalysisBy.getName());
            tvOrganizationValue.setText(reportFilterEntity.getOrganizationName());
            tvBranchValue.setText(reportFilterEntity.getBranchName());
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    // Khi thay đổi [cách phân tích] ==> reset lại dữ liệu mặc định.
    // (Số năm so sánh = NONE. Theo dõi ở: Tháng. Từ Tháng 1 đến tháng 12. Bao gồm số liệu dự toán = false)
    private void resetToDefaultData() {
        // getMonth(0)[0] and getMonth(11)[1] use the same index pairs the month pickers use, the
        // first element for a from bound and the second for a to bound. Here they give the first
        // and the twelfth month.
        try {
            reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
            swCompareYear.setChecked(false);
            reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
            reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
            reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);
            swIncludePlanningAmount.setChecked(false);
            reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());
            // currentStatisticBy is rebuilt last so that its display name matches the reset period
            // type. Otherwise checkDisplayViewWithAnalysisByTime would show the old granularity.
            currentStatisticBy = new FinancialFilterParamEntity(reportFilterEntity.getPeriodType(), FinancialStatisticByType.getDisplayString(getActivity(), reportFilterEntity.getPeriodType()));
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    /**
     * Swaps the NumberPicker's selection divider drawable through reflection on its declared field
     * named mSelectionDivider. If no field has that name, the loop changes nothing and the default
     * divider stays. Reflection errors go to MISACommon.handleException instead of propagating.
     */
    private void setDividerColor(NumberPicker picker) {
        try {
            //Modify underline (Selection Divider) programaticly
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

    private boolean timeRangeValidate() {
        // isValid holds the plain check that from is not after to. It is the result on the quarter
        // path, and also when an exception occurs after it has been computed. If the exception
        // comes earlier it stays false.
        boolean isValid = false;
        try {
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(reportFilterEntity.getFromDate());
            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(reportFilterEntity.getToDate());
            int fromMonth = fromCalendar.get(Calendar.MONTH);
            int toMonth = toCalendar.get(Calendar.MONTH);
            int fromYear = fromCalendar.get(Calendar.YEAR);
            int toYear = toCalendar.get(Calendar.YEAR);
            // before(...) || equals(...) means fromDate is not later than toDate. Both calendars
            // come from getInstance with the same settings, so equals comes down to comparing
            // their times.
            isValid = fromCalendar.before(toCalendar) || fromCalendar.equals(toCalendar);
            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                if (reportFilterEntity.getPeriodType() == FinancialStatisticByType.MONTH) {
                    // A monthly TIME range compares month indices only, because displayTimeValue
                    // has already put both dates in toDate's year. Example: from index 5 to index
                    // 2 shows the month-range error.
                    if (fromMonth > toMonth) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_month_time_range));
                        return false;
                    }
                } else {
                    // Theo quý: chỉ dựa vào thứ tự ngày.
                    if (reportFilterEntity.getPeriodType() != FinancialStatisticByType.YEAR) {
                        // Any period type other than MONTH or YEAR returns the date-order result
                        // without showing a toast.
                        return isValid;
                    }
                    // Yearly ranges are checked by year number alone. Month and day do not matter,
                    // since displayTimeValue has widened both bounds to the year's edges.
                    if(fromYear > toYear){
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_year_time_range));
                        return false;
                    }
                    // Up to six calendar years are allowed. From N-5 to N gives a difference of 5
                    // and passes, while from N-6 to N gives 6 and shows the maximum-range error.
                    if(toYear - fromYear > 5) {
						ContextCommon.showToastError(getActivity(),
								getString(R.string.financial_filter_error_year_time_range_max));
						return false;
					}
                }
            } else {
                // Other analysis types check month order only. They never compare years and never
                // apply the yearly limit.
                if (fromMonth > toMonth) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_month_time_range));
                    return false;
                }
            }
            // Reached only when no rule failed. Apart from the quarter path, the date-order check
            // alone never decides the result.
            return true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isValid;
    }

    @Override
    public void initView(View view) {
        try {
            // Every view field is bound before initListener and initData run, because both
            // dereference these fields.
            ivBack = view.findViewById(R.id.ivBack);
            tvDone = view.findViewById(R.id.tvDone);
            lnBranch = view.findViewById(R.id.lnBranch);
            tvBranchValue = view.findViewById(R.id.tvBranchValue);
            lnOrganization = view.findViewById(R.id.lnOrganization);
            tvOrganizationValue = view.findViewById(R.id.tvOrganizationValue);
            lnAnalysisBy = view.findViewById(R.id.lnAnalysisBy);
            tvAnalysisByValue = view.findViewById(R.id.tvAnalysisByValue);
            lnCompareYear = view.findViewById(R.id.lnCompareYear);
            swCompareYear = view.findViewById(R.id.swCompareYear);
            lnCompareYearValue = view.findViewById(R.id.lnCompareYearValue);
            tvCompareYearValue = view.findViewById(R.id.tvCompareYearValue);
            lnAnalysisByTime = view.findViewById(R.id.lnAnalysisByTime);
            lnStatisticBy = view.findViewById(R.id.lnStatisticBy);
            tvStatisticByValue = view.findViewById(R.id.tvStatisticByValue);
            tvTimeReport = view.findViewById(R.id.tvTimeReport);
            lnStatisticByMonth = view.findViewById(R.id.lnStatisticByMonth);
            lnFromMonth = view.findViewById(R.id.lnFromMonth);
            tvFromMonthValue = view.findViewById(R.id.tvFromMonthValue);
            lnToMonth = view.findViewById(R.id.lnToMonth);
            tvToMonthValue = view.findViewById(R.id.tvToMonthValue);
            lnYear = view.findViewById(R.id.lnYear);
            tvYearValue = view.findViewById(R.id.tvYearValue);
            lnStatisticByQuarter = view.findViewById(R.id.lnStatisticByQuarter);
            lnYearQuarter = view.findViewById(R.id.lnYearQuarter);
            tvYearQuarterValue = view.findViewById(R.id.tvYearQuarterValue);
            lnStatisticByYear = view.findViewById(R.id.lnStatisticByYear);
            lnFromYear = view.findViewById(R.id.lnFromYear);
            tvFromYearValue = view.findViewById(R.id.tvFromYearValue);
            lnToYear = view.findViewById(R.id.lnToYear);
            tvToYearValue = view.findViewById(R.id.tvToYearValue);
            lnAnalysisByOrganization = view.findViewById(R.id.lnAnalysisByOrganization);
            lnFromMonthOrganization = view.findViewById(R.id.lnFromMonthOrganization);
            tvFromMonthOrganizationValue = view.findViewById(R.id.tvFromMonthOrganizationValue);
            lnToMonthOrganization = view.findViewById(R.id.lnToMonthOrganization);
            tvToMonthOrganizationValue = view.findViewById(R.id.tvToMonthOrganizationValue);
            lnYearOrganization = view.findViewById(R.id.lnYearOrganization);
            tvYearOrganizationValue = view.findViewById(R.id.tvYearOrganizationValue);
            lnIncludePlanningAmount = view.findViewById(R.id.lnIncludePlaningAmount);
            swIncludePlanningAmount = view.findViewById(R.id.swIncludePlaningAmount);
            tvIncludePlanningAmount = view.findViewById(R.id.tvIncludePlaningAmount);
            // Listeners are attached before initData fills in values. Setting the switches from
            // code does not trigger these click listeners, because they are attached to the
            // surrounding rows, not to the switches.
            initListener();
            initData();
        } catch (Exception exception) {
            MISACommon.handleException(exception);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Khi lưu dữ liệu ở màn bộ phận ==> sẽ có data theo key ==> xử lý.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            try {
                // Only the organization unit changes, and the branch and dependent-branch flag
                // stay as they were. A null intent or a missing extra throws before anything is
                // written, so the filter is unchanged and the exception goes to the handler.
                OrganizationEntity organizationEntity = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                reportFilterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                reportFilterEntity.setOrganizationName(organizationEntity.OrganizationUnitName);
                processDisplayBranch();
            } catch (Exception exception) {
                MISACommon.handleException(exception);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_cost_profit_filter;
    }

    @Override
    public String getTAG() {
        return FinancialCostProfitFilterFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // Pops this fragment with no validation and no callback. It is reached from both the
        // system back action and the arrow in the header.
        getFragmentManager().popBackStack();
    }

    /**
     * Receives the working copy that Done has just validated. It is called once per successful
     * Done, immediately before this fragment removes itself.
     */
    public interface ChartFilterListener {
        void onDone(FinancialReportFilterEntity reportFilterEntity);
    }
}
