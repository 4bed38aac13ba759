/*
 * Lets the user edit a copy of a financial chart's report filter and returns the edited copy
 * through ChartFilterListener.onDone, but only once the time range passes validation. newInstance
 * copies the caller's filter into reportFilterEntity. initView finds the views, wires the click
 * listeners and then calls initData, which mirrors that entity into switches, labels and row
 * visibility. Each picker writes its choice into reportFilterEntity from its callback and re-runs
 * the display helpers. Several choices reset others, and displayTimeValue both shows the time
 * range and normalizes fromDate and toDate for the chosen period type.
 */
package vn.com.cyretro.amisworld.viewcontroller.more.financial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import vn.com.cyretro.amisworld.entity.InventoryItem;
import vn.com.cyretro.amisworld.entity.InventoryItemCategory;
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
 * Fragment hiển thị filter tổng quan tài chính
 */
public class FinancialChartFilterFragment extends BaseFragment {

    /**
     * Working copy of the filter, built in newInstance. Every listener edits this instance, and it
     * reaches the caller only through mListener.onDone.
     */
    private FinancialReportFilterEntity reportFilterEntity;

    /**
     * Screen type given to newInstance as filterType (one of the TYPE_ constants below). It is
     * only forwarded to the analysis-by picker as that picker's fourth argument.
     */
    private int currentType;
    /**
     * Selected analysis type with its display name. Its type mirrors
     * reportFilterEntity.getAnalyzeBy(), and it seeds both the analysis-by picker and the
     * analysis-by label.
     */
    private FinancialFilterParamEntity currentAnalysisBy;
    /**
     * Selected period type with its label. checkDisplayViewWithAnalysisByTime switches rows on
     * this field's type, while displayTimeValue and timeRangeValidate read the period from
     * reportFilterEntity, so every caller sets both together.
     */
    private FinancialFilterParamEntity currentStatisticBy;
    /**
     * Selected number of previous years to compare, with its label. It seeds the comparison-years
     * picker and is rebuilt whenever the comparison switch or the analysis type changes.
     */
    private FinancialFilterParamEntity currentCompareYear;

    private ImageView ivBack;
    private TextView tvDone;
    private LinearLayout lnBranch;
    private TextView tvBranchValue;
    private LinearLayout lnOrganization;
    private TextView tvOrganizationValue;

    private LinearLayout lnAnalysisBy;
    private TextView tvAnalysisByValue;
    private LinearLayout lnInventoryCategory;
    private TextView tvInventoryCategoryName;
    private LinearLayout lnInventoryItem;
    private TextView tvInventoryItemName;
    private LinearLayout lnCompareYear;
    private SwitchCompat swCompareYear;
    private LinearLayout lnCompareYearValue;
    private TextView tvCompareYearValue;

    private LinearLayout lnAnalysisByTime;
    private LinearLayout lnStatisticBy;
    private TextView tvStatisticByValue;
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

    private LinearLayout lnAnalysisByOrganization;
    private LinearLayout lnFromMonthOrganization;
    private TextView tvFromMonthOrganizationValue;
    private LinearLayout lnToMonthOrganization;
    private TextView tvToMonthOrganizationValue;
    private LinearLayout lnYearOrganization;
    private TextView tvYearOrganizationValue;

    private LinearLayout lnIncludePlanningAmount;
    private SwitchCompat swIncludePlanningAmount;

    /**
     * Values callers pass as filterType to newInstance; the chosen one is kept in currentType.
     */
    public static final int TYPE_SYNTHETIC = 0;
    public static final int TYPE_ANALYSIS_REVENUE = 1;
    public static final int TYPE_ANALYSIS_COST = 2;
    public static final int TYPE_ANALYSIS_PROFIT = 3;

    /**
     * Receives the edited filter when Done passes validation. When it is null, Done neither
     * reports nor closes the screen.
     */
    private ChartFilterListener mListener;

    /**
     * Implemented by the screen that opens this filter. onDone receives the working copy after
     * timeRangeValidate succeeds, just before this fragment pops itself off the back stack.
     */
    public interface ChartFilterListener {
        void onDone(FinancialReportFilterEntity filterEntity);
    }

    /*
     * Hiển thị chọn Sản phẩm dịch vụ
     */
    private View.OnClickListener inventoryItemListener = new View.OnClickListener() {
        // Opens the product chooser on the host's fragment stack and passes it the working filter;
        // the pick comes back through chooseInventoryItemListener. If the host activity is not a
        // FinancialAnalysisActivity, the chooser is built but never shown.
        @Override
        public void onClick(View view) {
            try {
                FinancialChooseProductFragment fragment = FinancialChooseProductFragment.newInstance(reportFilterEntity, chooseInventoryItemListener);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Listener result choose product
     */
    private FinancialChooseProductFragment.OnChooseProductListener chooseInventoryItemListener = new FinancialChooseProductFragment.OnChooseProductListener() {
        // Stores the picked product's ID and name and shows the name. It also unchecks "include
        // planning amount" and copies that state to the filter, so a product pick always leaves
        // planning figures off.
        @Override
        public void onChooseProduct(InventoryItem item) {
            try {
                reportFilterEntity.setInventoryItemID(item.getInventoryItemID());
                reportFilterEntity.setInventoryItemName(item.getInventoryItemName());
                tvInventoryItemName.setText(reportFilterEntity.getInventoryItemName());

                swIncludePlanningAmount.setChecked(false);
                reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Hiển thị chọn Nhóm sản phẩm dịch vụ
     */
    private View.OnClickListener inventoryCategoryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                FinancialChooseProductCategoryFragment fragment = FinancialChooseProductCategoryFragment.newInstance(reportFilterEntity, chooseInventoryCategoryListener);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Listener result choose product category
     */
    private FinancialChooseProductCategoryFragment.OnChooseProductCategoryListener chooseInventoryCategoryListener = new FinancialChooseProductCategoryFragment.OnChooseProductCategoryListener() {
        // Stores the picked category and shows its name, then clears the product (null ID,
        // empty-selection label), because a product chosen earlier no longer follows from the new
        // category. Planning figures are turned off here just as they are for a product pick.
        @Override
        public void onChooseProductCategory(InventoryItemCategory category) {
            try {
                reportFilterEntity.setInventoryCategoryID(category.getInventoryCategoryID());
                reportFilterEntity.setInventoryCategoryName(category.getInventoryCategoryName());
                tvInventoryCategoryName.setText(reportFilterEntity.getInventoryCategoryName());

                reportFilterEntity.setInventoryItemID(null);
                reportFilterEntity.setInventoryItemName(getString(R.string.analysis_by_product_empty));
                tvInventoryItemName.setText(reportFilterEntity.getInventoryItemName());

                swIncludePlanningAmount.setChecked(false);
                reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Bắt event khi thay đổi giá trị bao gồm số liệu dự toán
     */
    private View.OnClickListener includePlanningAmountListener = new View.OnClickListener() {
        // The row receives the click, not the switch, so the switch is flipped here by hand and
        // its new state is copied to the filter. Any toggle clears both category and product and
        // refreshes their labels through setCategoryAndProductName.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                swIncludePlanningAmount.setChecked(!swIncludePlanningAmount.isChecked());
                reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());

                //Khi thay đổi bao gồm số liệu dự toán -> khởi tạo lại nhóm sản phẩm và sản phẩm
                reportFilterEntity.setInventoryCategoryID(null);
                reportFilterEntity.setInventoryCategoryName(getString(R.string.analysis_by_product_empty));

                reportFilterEntity.setInventoryItemID(null);
                reportFilterEntity.setInventoryItemName(getString(R.string.analysis_by_product_empty));
                setCategoryAndProductName();
                //Nếu bao gồm số liệu dự toán -> khởi tạo lại so sánh cùng kỳ = tắt
                if (swIncludePlanningAmount.isChecked()) {
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
                    swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
                    checkDisplayViewByCompareYear();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Bắt event khi thay đổi giá trị so sánh cùng kỳ
     */
    private View.OnClickListener compareYearListener = new View.OnClickListener() {
        // The switch is read before it is flipped. Checked means comparison is being turned off (0
        // years); unchecked means it is being turned on with 1 previous year. Example: with the
        // switch off, the count becomes 1, the switch becomes checked, and while analysing by time
        // the comparison-years row shows and the period-type row hides.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);

                // tắt switch -> không so sánh, bật switch -> so sánh với 1 năm trước đó
                if (swCompareYear.isChecked()) {
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
                } else {
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(1);
                }

                swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);

                // The label object is rebuilt from the new count so that tvCompareYearValue and
                // the later comparison-years picker both start from the same value.
                currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(),
                        FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));

                reportFilterEntity.setNumberOfPreviousYearsToCompare(currentCompareYear.getType());

                tvCompareYearValue.setText(currentCompareYear.getName());

                checkDisplayViewByCompareYear();

                // nếu so sánh cùng kỳ -> khởi tạo lại bao gồm số liệu dự toán
                if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                    swIncludePlanningAmount.setChecked(false);
                    reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());

                    //Hiển thị lên filer statistic Time
                    currentStatisticBy = new FinancialFilterParamEntity(FinancialStatisticByType.MONTH,
                            FinancialStatisticByType.getDisplayString(getActivity(), FinancialStatisticByType.MONTH));
                    reportFilterEntity.setPeriodType(currentStatisticBy.getType());

                    checkDisplayViewWithAnalysisByTime();
                    displayTimeValue();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /*
     * Listener kết quả so sánh cùng kỳ trả lên
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseCompareYearListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        // Stores only the chosen count and its label. The switch state and row visibility are left
        // untouched, since this picker is reached only from the comparison-years row, which shows
        // only while comparison is already on.
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterEntity) {
            try {
                currentCompareYear = filterEntity;
                reportFilterEntity.setNumberOfPreviousYearsToCompare(currentCompareYear.getType());
                tvCompareYearValue.setText(currentCompareYear.getName());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Hiển màn hình chọn số năm so sánh cùng kỳ
     */
    private View.OnClickListener compareYearValueListener = new View.OnClickListener() {
        // Opens the shared parameter picker in its "COMPARE_YEAR" mode with the current count
        // preselected. The result comes back through chooseCompareYearListener.
        @Override
        public void onClick(View view) {
            try {
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(
                        currentCompareYear.getType(),
                        chooseCompareYearListener,
                        "COMPARE_YEAR");

                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Bắt event lấy branch
     */
    private View.OnClickListener branchListener = new View.OnClickListener() {
        // Sends the current branch (ID and name) and the dependent-branch flag to the branch
        // chooser. The user's answer arrives in chooseBranchListener.
        @Override
        public void onClick(View view) {
            try {
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = reportFilterEntity.getBranchID();
                organizationEntity.OrganizationUnitName = reportFilterEntity.getBranchName();

                ChooseBranchFragment fragment = ChooseBranchFragment.newInstance(organizationEntity, reportFilterEntity.isIncludeDependentBranch(), chooseBranchListener);
                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Listener kết chọn branch trả lên
     */
    private ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        // The filter changes only when the branch ID differs (ignoring case) or the
        // dependent-branch flag differs, so reselecting the same branch keeps the chosen
        // organization, category and product. The current branch ID must be non-null for this
        // comparison; otherwise the exception goes to the handler and nothing is updated, labels
        // included.
        @Override
        public void onDone(OrganizationEntity organizationEntity, boolean isIncremental) {
            try {
                if (!reportFilterEntity.getBranchID().equalsIgnoreCase(organizationEntity.OrganizationUnitID)
                        || reportFilterEntity.isIncludeDependentBranch() != isIncremental) {

                    // On a real change, the organization is reset to the new branch itself, and
                    // category and product go back to the empty-selection label, because they were
                    // picked for the old branch.
                    reportFilterEntity.setBranchID(organizationEntity.OrganizationUnitID);
                    reportFilterEntity.setBranchName(organizationEntity.OrganizationUnitName);
                    reportFilterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                    reportFilterEntity.setOrganizationName(organizationEntity.OrganizationUnitName);

                    reportFilterEntity.setInventoryCategoryID(null);
                    reportFilterEntity.setInventoryCategoryName(getString(R.string.analysis_by_product_empty));
                    tvInventoryCategoryName.setText(reportFilterEntity.getInventoryCategoryName());

                    reportFilterEntity.setInventoryItemID(null);
                    reportFilterEntity.setInventoryItemName(getString(R.string.analysis_by_product_empty));
                    tvInventoryItemName.setText(reportFilterEntity.getInventoryItemName());

                    reportFilterEntity.setIncludeDependentBranch(isIncremental);

                }

                // Runs whether or not the filter changed, so the labels always reflect the entity
                // after the chooser closes.
                processDisplayBranch();

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Bắt event lấy organization
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        // The branch goes in as the parent of the organization list and the current organization
        // as the preselected item, together with the dependent-branch flag. The result returns in
        // onActivityResult under request code 1111, which must match the check there.
        @Override
        public void onClick(View view) {
            try {

                OrganizationEntity organizationEntity = new OrganizationEntity();
                OrganizationEntity currentOrganizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = reportFilterEntity.getBranchID();
                organizationEntity.OrganizationUnitName = reportFilterEntity.getBranchName();

                currentOrganizationEntity.OrganizationUnitID = reportFilterEntity.getOrganizationUnitID();
                currentOrganizationEntity.OrganizationUnitName = reportFilterEntity.getOrganizationName();

                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("KEY_ORGINALPARENT", organizationEntity);
                intent.putExtra("CURRENT_ORGANIZATION", currentOrganizationEntity);
                intent.putExtra("IS_STATISTIC_FILTER", true);
                intent.putExtra("IS_FINANCIAL_FILTER", true);
                intent.putExtra("IS_INCLUDE_CHILD", reportFilterEntity.isIncludeDependentBranch());
                intent.putExtra("STATISTIC_TYPE", 1);

                startActivityForResult(intent, 1111);

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Go to previous page
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Bắt event lấy analysis by
     */
    private View.OnClickListener analysisByListener = new View.OnClickListener() {
        // Opens the parameter picker in "ANALYSIS_BY" mode with the current type preselected, and
        // also passes currentType. The choice returns in chooseAnalysisByListener.
        @Override
        public void onClick(View view) {
            try {
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(
                        currentAnalysisBy.getType(),
                        chooseAnalysisByListener,
                        "ANALYSIS_BY",
                        currentType);

                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Bắt event lấy statistic by
     */
    private View.OnClickListener statisticByListener = new View.OnClickListener() {
        // Opens the picker in "STATISTIC_BY" mode with the current period type preselected. The
        // choice returns in chooseStatisticByListener.
        @Override
        public void onClick(View view) {
            try {
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(
                        currentStatisticBy.getType(),
                        chooseStatisticByListener,
                        "STATISTIC_BY");

                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn tháng bắt đầu
     */
    private View.OnClickListener fromMonthListener = new View.OnClickListener() {
        // The picker is seeded with the zero-based Calendar.MONTH of fromDate, and
        // chooseFromMonthListener turns the chosen type back into a date through
        // DateTimeHelper.getMonth. The same listener serves both the time-analysis row and the
        // organization-analysis row.
        @Override
        public void onClick(View view) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getFromDate());

                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(
                        calendar.get(Calendar.MONTH),
                        chooseFromMonthListener,
                        "MONTH");

                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn tháng kết thúc
     */
    private View.OnClickListener toMonthListener = new View.OnClickListener() {
        // Works like fromMonthListener, but it is seeded from toDate and answered by
        // chooseToMonthListener.
        @Override
        public void onClick(View view) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getToDate());

                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(
                        calendar.get(Calendar.MONTH),
                        chooseToMonthListener,
                        "MONTH");

                if (getActivity() instanceof FinancialAnalysisActivity) {
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn năm thống kê
     */
    private View.OnClickListener yearListener = new View.OnClickListener() {
        // Shared by the monthly, quarterly and organization year rows. It shows a year wheel
        // seeded with fromDate's year, spanning the current year minus 50 to the current year plus
        // 50, with wrapping turned off so the wheel stops at both ends.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(reportFilterEntity.getFromDate());

                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker yearPicker = dialog.findViewById(R.id.yearPicker);
                    yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    yearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    yearPicker.setWrapSelectorWheel(false);
                    yearPicker.setValue(calendar.get(Calendar.YEAR));
                    yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(yearPicker);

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

                    tvDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                // Moves both ends of the range to the picked year while keeping
                                // each end's month, day and time of day. displayTimeValue then
                                // reshapes the range for the current period type, for example
                                // widening it to the whole year under QUARTER.
                                Calendar from = Calendar.getInstance();
                                Calendar to = Calendar.getInstance();
                                from.setTime(reportFilterEntity.getFromDate());
                                to.setTime(reportFilterEntity.getToDate());

                                from.set(Calendar.YEAR, yearPicker.getValue());
                                to.set(Calendar.YEAR, yearPicker.getValue());

                                reportFilterEntity.setFromDate(from.getTime());
                                reportFilterEntity.setToDate(to.getTime());

                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    dialog.show();

                    // Once the dialog is shown, its window attributes are copied, widened to full
                    // screen width with wrapped height, and applied back.
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    layoutParams.copyFrom(window.getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(layoutParams);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn năm bắt đầu
     */
    private View.OnClickListener fromYearListener = new View.OnClickListener() {
        // Year wheel for the start of a yearly range, seeded from fromDate. Its Done button
        // changes only fromDate's year, so the end year stays where it was.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(reportFilterEntity.getFromDate());

                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker yearPicker = dialog.findViewById(R.id.yearPicker);
                    yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    yearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    yearPicker.setWrapSelectorWheel(false);
                    yearPicker.setValue(calendar.get(Calendar.YEAR));
                    yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(yearPicker);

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

                    tvDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar from = Calendar.getInstance();
                                from.setTime(reportFilterEntity.getFromDate());

                                from.set(Calendar.YEAR, yearPicker.getValue());

                                reportFilterEntity.setFromDate(from.getTime());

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
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn năm kết thúc
     */
    private View.OnClickListener toYearListener = new View.OnClickListener() {
        // Year wheel for the end of a yearly range, seeded from toDate. Its Done button changes
        // only toDate's year, so the range can span several years; timeRangeValidate later rejects
        // spans over 5 years.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(reportFilterEntity.getToDate());

                    final Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker yearPicker = dialog.findViewById(R.id.yearPicker);
                    yearPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    yearPicker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    yearPicker.setWrapSelectorWheel(false);
                    yearPicker.setValue(calendar.get(Calendar.YEAR));
                    yearPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(yearPicker);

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

                    tvDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar to = Calendar.getInstance();
                                to.setTime(reportFilterEntity.getToDate());

                                to.set(Calendar.YEAR, yearPicker.getValue());

                                reportFilterEntity.setToDate(to.getTime());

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
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn tháng bắt đầu
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseFromMonthListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        // Copies month and day from the first date returned by DateTimeHelper.getMonth for the
        // chosen type, keeping fromDate's year and time of day. For monthly time analysis,
        // displayTimeValue then also aligns fromDate's year with toDate's.
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterEntity) {
            try {
                Calendar from = Calendar.getInstance();
                from.setTime(reportFilterEntity.getFromDate());

                Calendar filterCalendar = Calendar.getInstance();
                filterCalendar.setTime(DateTimeHelper.getMonth(filterEntity.getType())[0]);

                from.set(Calendar.MONTH, filterCalendar.get(Calendar.MONTH));
                from.set(Calendar.DAY_OF_MONTH, filterCalendar.get(Calendar.DAY_OF_MONTH));

                reportFilterEntity.setFromDate(from.getTime());

                displayTimeValue();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Chọn tháng kết thúc
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseToMonthListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        // Copies month and day from the second date returned by DateTimeHelper.getMonth for the
        // chosen type, keeping toDate's year and time of day, then refreshes the labels.
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterEntity) {
            try {
                Calendar to = Calendar.getInstance();
                to.setTime(reportFilterEntity.getToDate());

                Calendar filterCalendar = Calendar.getInstance();
                filterCalendar.setTime(DateTimeHelper.getMonth(filterEntity.getType())[1]);

                to.set(Calendar.MONTH, filterCalendar.get(Calendar.MONTH));
                to.set(Calendar.DAY_OF_MONTH, filterCalendar.get(Calendar.DAY_OF_MONTH));

                reportFilterEntity.setToDate(to.getTime());

                displayTimeValue();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Listener kết quả analysis by trả lên
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseAnalysisByListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        // Reselecting the current type changes nothing, so a repeat pick keeps the user's edits.
        // On a real change, defaults are restored first, and only then are visibility, comparison
        // rows and time labels recomputed, so the display reads the reset values.
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterEntity) {
            try {
                if (currentAnalysisBy.getType() != filterEntity.getType()) {
                    currentAnalysisBy = filterEntity;
                    reportFilterEntity.setAnalyzeBy(currentAnalysisBy.getType());

                    resetDataToDefault();
                    checkDisplayViewByAnalysis();
                    checkDisplayViewByCompareYear();
                    displayTimeValue();
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Khởi tạo về ban đầu khi thay đổi filter
     */
    private void resetDataToDefault() {
        // Restores the filter when the analysis type changes. Category and product are cleared,
        // planning figures go off, the comparison drops to 0 with a rebuilt label, and the period
        // becomes MONTH with a range from DateTimeHelper.getMonth(0)[0] to getMonth(11)[1].
        // Branch, organization and analysis type are kept. currentStatisticBy is rebuilt here but
        // not displayed; the caller's later display calls show it.
        try {

            //Khởi tạo báo cáo
            reportFilterEntity.setInventoryCategoryID(null);
            reportFilterEntity.setInventoryCategoryName(getString(R.string.analysis_by_product_empty));

            reportFilterEntity.setInventoryItemID(null);
            reportFilterEntity.setInventoryItemName(getString(R.string.analysis_by_product_empty));

            swIncludePlanningAmount.setChecked(false);
            reportFilterEntity.setIncludePlanningAmount(swIncludePlanningAmount.isChecked());

            reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
            swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
            currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(),
                    FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));
            tvCompareYearValue.setText(currentCompareYear.getName());

            //Khởi tạo time
            reportFilterEntity.setPeriodType(FinancialStatisticByType.MONTH);
            reportFilterEntity.setFromDate(DateTimeHelper.getMonth(0)[0]);
            reportFilterEntity.setToDate(DateTimeHelper.getMonth(11)[1]);

            currentStatisticBy = new FinancialFilterParamEntity(reportFilterEntity.getPeriodType(),
                    FinancialStatisticByType.getDisplayString(getActivity(), reportFilterEntity.getPeriodType()));

            setCategoryAndProductName();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Kiểm tra view hiển thị theo analysis by
     */
    private void checkDisplayViewByAnalysis() {
        // Shows the analysis label and sets row visibility by type. TIME shows category, product,
        // planning, comparison and the time rows. ORGANIZATION shows product, planning and the
        // month-range rows. PRODUCT and PRODUCT_CATEGORY show only category and the month-range
        // rows. Any other value leaves visibility as it was.
        try {
            tvAnalysisByValue.setText(currentAnalysisBy.getName());
            switch (reportFilterEntity.getAnalyzeBy()) {
                case FinancialAnalysisByType.TIME:
                    lnInventoryCategory.setVisibility(View.VISIBLE);
                    lnInventoryItem.setVisibility(View.VISIBLE);
                    lnIncludePlanningAmount.setVisibility(View.VISIBLE);
                    lnCompareYear.setVisibility(View.VISIBLE);
                    lnAnalysisByTime.setVisibility(View.VISIBLE);
                    lnAnalysisByOrganization.setVisibility(View.GONE);
                    // Only the time analysis has period rows, so the month, quarter and year
                    // sub-rows are chosen only here.
                    checkDisplayViewWithAnalysisByTime();
                    break;

                case FinancialAnalysisByType.ORGANIZATION:
                    lnInventoryCategory.setVisibility(View.GONE);
                    lnInventoryItem.setVisibility(View.VISIBLE);
                    lnIncludePlanningAmount.setVisibility(View.VISIBLE);
                    lnCompareYear.setVisibility(View.GONE);
                    lnAnalysisByTime.setVisibility(View.GONE);
                    lnAnalysisByOrganization.setVisibility(View.VISIBLE);
                    break;

                case FinancialAnalysisByType.PRODUCT:
                case FinancialAnalysisByType.PRODUCT_CATEGORY:
                    lnInventoryCategory.setVisibility(View.VISIBLE);
                    lnInventoryItem.setVisibility(View.GONE);
                    lnIncludePlanningAmount.setVisibility(View.GONE);
                    lnCompareYear.setVisibility(View.GONE);
                    lnAnalysisByTime.setVisibility(View.GONE);
                    lnAnalysisByOrganization.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Hiển thị theo thòi gian theo so sánh cùng kỳ
     */
    private void checkDisplayViewByCompareYear() {
        // The comparison-years row replaces the period-type row only when comparing with at least
        // one year and analysing by time. In every other case the period-type row is shown and the
        // comparison row is hidden.
        try {
            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0
                    && reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                lnCompareYearValue.setVisibility(View.VISIBLE);
                lnStatisticBy.setVisibility(View.GONE);
            } else {
                lnCompareYearValue.setVisibility(View.GONE);
                lnStatisticBy.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Kiểm tra view hiển thị theo time
     */
    private void checkDisplayViewWithAnalysisByTime() {
        // Updates the period label and shows exactly one of the month, quarter or year rows for
        // the current type. An unknown type updates only the label.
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
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Hiển thị giá trị time range
     */
    private void displayTimeValue() {
        // Besides showing labels, this rewrites fromDate and toDate for time analysis, so callers
        // run it after every change to dates or the period type. Outside time analysis it only
        // shows labels.
        try {
            Calendar from = Calendar.getInstance();
            Calendar to = Calendar.getInstance();
            from.setTime(reportFilterEntity.getFromDate());
            to.setTime(reportFilterEntity.getToDate());

            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                switch (reportFilterEntity.getPeriodType()) {
                    case FinancialStatisticByType.MONTH:
                        // The shared month display string has the R.string.financial_filter_month
                        // text removed, so the row shows only the remaining part of each month's
                        // name.
                        tvFromMonthValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(),
                                from.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month),""));
                        tvToMonthValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(),
                                to.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month),""));

                        // A monthly range lies within one year: the year label shows toDate's
                        // year, and fromDate is moved into that year. Example: from March of one
                        // year to June of the next becomes March to June of the later year. This
                        // is why timeRangeValidate can compare months alone.
                        tvYearValue.setText(String.valueOf(to.get(Calendar.YEAR)));
                        from.set(Calendar.YEAR, to.get(Calendar.YEAR));

                        reportFilterEntity.setFromDate(from.getTime());
                        break;

                    case FinancialStatisticByType.QUARTER:
                        // A quarterly view covers one whole year. Both ends are taken to toDate's
                        // year, starting on 1 January and ending on 31 December, while time of day
                        // is kept. Example: from May of one year to August of the next becomes 1
                        // January to 31 December of the later year.
                        tvYearQuarterValue.setText(String.valueOf(to.get(Calendar.YEAR)));
                        from.set(Calendar.YEAR, to.get(Calendar.YEAR));
                        from.set(Calendar.MONTH, Calendar.JANUARY);
                        from.set(Calendar.DAY_OF_MONTH, 1);

                        to.set(Calendar.MONTH, Calendar.DECEMBER);
                        to.set(Calendar.DAY_OF_MONTH, 31);

                        reportFilterEntity.setFromDate(from.getTime());
                        reportFilterEntity.setToDate(to.getTime());
                        break;

                    case FinancialStatisticByType.YEAR:

                        // The labels are set before normalizing; only the years matter here. The
                        // range then widens to 1 January of the start year through 31 December of
                        // the end year.
                        tvFromYearValue.setText(String.valueOf(from.get(Calendar.YEAR)));
                        tvToYearValue.setText(String.valueOf(to.get(Calendar.YEAR)));

                        from.set(Calendar.MONTH, Calendar.JANUARY);
                        from.set(Calendar.DAY_OF_MONTH, 1);

                        to.set(Calendar.MONTH, Calendar.DECEMBER);
                        to.set(Calendar.DAY_OF_MONTH, 31);

                        reportFilterEntity.setFromDate(from.getTime());
                        reportFilterEntity.setToDate(to.getTime());
                        break;
                }
            } else {
                // Organization, product and category analysis show only the two months and
                // toDate's year, and the dates are not rewritten here. yearListener keeps both
                // ends in one year on these rows.
                tvFromMonthOrganizationValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(),
                        from.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month),""));
                tvToMonthOrganizationValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(),
                        to.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month),""));

                tvYearOrganizationValue.setText(String.valueOf(to.get(Calendar.YEAR)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Listener kết quả statistic by trả lên
     */
    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseStatisticByListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity filterEntity) {
            // Changing the period shows the matching row, and displayTimeValue immediately
            // reshapes the dates. For example, a switch to YEAR widens the range to whole years.
            try {
                currentStatisticBy = filterEntity;
                reportFilterEntity.setPeriodType(currentStatisticBy.getType());
                checkDisplayViewWithAnalysisByTime();
                displayTimeValue();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Khởi tạo data
     */
    private void initData() {
        // Builds the three current selection objects from the entity before anything reads them.
        // It then syncs switches, labels and visibility, and finally calls displayTimeValue, which
        // may already normalize the incoming dates, for example widening a quarterly range to a
        // whole year.
        try {
            currentAnalysisBy = new FinancialFilterParamEntity(reportFilterEntity.getAnalyzeBy(),
                    FinancialAnalysisByType.getDisplayString(getActivity(), reportFilterEntity.getAnalyzeBy()));

            currentStatisticBy = new FinancialFilterParamEntity(reportFilterEntity.getPeriodType(),
                    FinancialStatisticByType.getDisplayString(getActivity(), reportFilterEntity.getPeriodType()));

            currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(),
                    FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));

            setCategoryAndProductName();
            swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
            tvCompareYearValue.setText(currentCompareYear.getName());
            swIncludePlanningAmount.setChecked(reportFilterEntity.isIncludePlanningAmount());
            checkDisplayViewByAnalysis();
            checkDisplayViewByCompareYear();
            displayTimeValue();
            processDisplayBranch();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Bắt sự kiện các control
     */
    private void initListener() {
        // Several rows share one listener: the time and organization month rows use the same
        // from/to month listeners, and the three single-year rows share yearListener. All of them
        // therefore edit the same fromDate and toDate.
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
            lnInventoryItem.setOnClickListener(inventoryItemListener);
            lnInventoryCategory.setOnClickListener(inventoryCategoryListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /*
     * Listener Done click
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        // Reports and closes only when a listener is set and timeRangeValidate passes. A failed
        // check shows its own error toast inside timeRangeValidate and keeps the screen open, so
        // the user can correct the range.
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                if (mListener != null
                        && timeRangeValidate()) {
                    mListener.onDone(reportFilterEntity);
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /*
     * Create new instance
     */
    public static FinancialChartFilterFragment newInstance(int filterType,
                                                           FinancialReportFilterEntity reportFilterEntity,
                                                           ChartFilterListener listener) {
        // Copies the caller's filter field by field into a new entity, so the setters in this
        // screen act on a separate instance and the caller's object changes only through onDone.
        // filterType and the listener are kept in plain fields.
        Bundle bundle = new Bundle();
        FinancialChartFilterFragment fragment = new FinancialChartFilterFragment();

        fragment.currentType = filterType;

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
        fragment.reportFilterEntity.setInventoryCategoryID(reportFilterEntity.getInventoryCategoryID());
        fragment.reportFilterEntity.setInventoryCategoryName(reportFilterEntity.getInventoryCategoryName());
        fragment.reportFilterEntity.setInventoryItemID(reportFilterEntity.getInventoryItemID());
        fragment.reportFilterEntity.setInventoryItemName(reportFilterEntity.getInventoryItemName());
        fragment.mListener = listener;
        return fragment;
    }

    /*
     * Hiển thị branch
     */
    private void processDisplayBranch() {
        // Refreshes the analysis-type, organization and branch labels from the current state. It
        // is called after the branch chooser, after the organization result and at start-up.
        try {
            tvAnalysisByValue.setText(currentAnalysisBy.getName());
            tvOrganizationValue.setText(reportFilterEntity.getOrganizationName());
            tvBranchValue.setText(reportFilterEntity.getBranchName());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Validate time range
     */
    private boolean timeRangeValidate() {
        // Returns whether the range can be submitted, showing a toast for each rejection. An
        // exception goes to the handler and returns the precomputed isValid.
        boolean isValid = false;
        try {
            Calendar from = Calendar.getInstance();
            from.setTime(reportFilterEntity.getFromDate());

            Calendar to = Calendar.getInstance();
            to.setTime(reportFilterEntity.getToDate());

            int fromMonthValue = from.get(Calendar.MONTH);
            int toMonthValue = to.get(Calendar.MONTH);

            int fromYearValue = from.get(Calendar.YEAR);
            int toYearValue = to.get(Calendar.YEAR);

            // True when fromDate is before toDate or equal to it. It is the answer for QUARTER and
            // for any other period type under time analysis, and the fallback after an exception.
            isValid = from.before(to) || from.equals(to);

            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                // The MONTH period compares months only, because displayTimeValue has already put
                // both ends in toDate's year. Example: from month index 7 to month index 2 shows
                // the month error.
                if (reportFilterEntity.getPeriodType() == FinancialStatisticByType.MONTH) {
                    if (fromMonthValue > toMonthValue) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_month_time_range));
                        return false;
                    }
                } else if (reportFilterEntity.getPeriodType() == FinancialStatisticByType.YEAR) {
                    // Years must not run backwards, and the span is capped. Example: from year N
                    // to year N+6 gives a difference of 6, which is over 5 and rejected; N to N+5
                    // passes.
                    if (fromYearValue > toYearValue) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_year_time_range));
                        return false;
                    }
                    if (toYearValue - fromYearValue > 5) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_year_time_range_max));
                        return false;
                    }
                } else {
                    return isValid;
                }
            } else {
                // Non-time analysis also checks months only, since its year picker keeps both ends
                // in the same year.
                if (fromMonthValue > toMonthValue) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_month_time_range));
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return isValid;
    }

    /*
     * Hiển thị hoặc ẩn tên nhóm sản phẩm hàng hóa và sản phẩm hàng hóa
     */
    private void setCategoryAndProductName() {
        // Falls back to the empty-selection string when a stored name is null or empty, so both
        // rows always show text.
        try {
            tvInventoryCategoryName.setText(MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryCategoryName())
                    ? getString(R.string.analysis_by_product_empty) : reportFilterEntity.getInventoryCategoryName());

            tvInventoryItemName.setText(MISACommon.isNullOrEmpty(reportFilterEntity.getInventoryItemName())
                    ? getString(R.string.analysis_by_product_empty) : reportFilterEntity.getInventoryItemName());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Set divider color for number picker
     */
    private void setDividerColor(NumberPicker picker) {
        try {
            // Finds NumberPicker's private "mSelectionDivider" field through reflection and
            // replaces the divider drawable with R.drawable.number_picker_selector. If no field
            // has that name the picker keeps its look; any reflection failure goes to the handler.
            final Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field field : pickerFields) {
                if (field.getName().equalsIgnoreCase("mSelectionDivider")) {
                    field.setAccessible(true);
                    field.set(picker, getResources().getDrawable(R.drawable.number_picker_selector));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        // Every view must be bound before initListener and initData run, because both dereference
        // these fields. Note the layout IDs for the planning row are spelled "Planing".
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvDone = view.findViewById(R.id.tvDone);
            lnBranch = view.findViewById(R.id.lnBranch);
            tvBranchValue = view.findViewById(R.id.tvBranchValue);
            lnOrganization = view.findViewById(R.id.lnOrganization);
            tvOrganizationValue = view.findViewById(R.id.tvOrganizationValue);
            lnAnalysisBy = view.findViewById(R.id.lnAnalysisBy);
            tvAnalysisByValue = view.findViewById(R.id.tvAnalysisByValue);
            lnInventoryCategory = view.findViewById(R.id.lnInventoryCategory);
            tvInventoryCategoryName = view.findViewById(R.id.tvInventoryCategoryName);
            lnInventoryItem = view.findViewById(R.id.lnInventoryItem);
            tvInventoryItemName = view.findViewById(R.id.tvInventoryItemName);
            lnCompareYear = view.findViewById(R.id.lnCompareYear);
            swCompareYear = view.findViewById(R.id.swCompareYear);
            lnCompareYearValue = view.findViewById(R.id.lnCompareYearValue);
            tvCompareYearValue = view.findViewById(R.id.tvCompareYearValue);
            lnAnalysisByTime = view.findViewById(R.id.lnAnalysisByTime);
            lnStatisticBy = view.findViewById(R.id.lnStatisticBy);
            tvStatisticByValue = view.findViewById(R.id.tvStatisticByValue);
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

            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_financial_chart_filter;
    }

    @Override
    public String getTAG() {
        return FinancialChartFilterFragment.class.getSimpleName();
    }

    @Override
    public void onBackPressed() {
        // Leaves without calling the listener, so edits made on this screen are dropped and the
        // caller keeps its own filter.
        getFragmentManager().popBackStack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result for request code 1111 from organizationListener. The
        // organization ID and name are read from the "ORG_ITEM_UPDATE" extra, while the branch,
        // category and product stay as they were.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            try {
                OrganizationEntity item = (OrganizationEntity)data.getSerializableExtra("ORG_ITEM_UPDATE");

                reportFilterEntity.setOrganizationUnitID(item.OrganizationUnitID);
                reportFilterEntity.setOrganizationName(item.OrganizationUnitName);

                processDisplayBranch();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }
}
