/*
 * Edits a private copy of a financial report filter (branch, organization unit, compare-year
 * count, period type and date range) and hands it back through ChartFilterListener only when Done
 * passes validation. newInstance copies the caller's filter into a new entity. initView then binds
 * views, attaches listeners and lets initData show that entity. Each row opens a picker:
 * FinancialFilterParamFragment, ChooseBranchFragment, a year NumberPicker dialog, or
 * OrganizationFragment through startActivityForResult. The picker's callback writes into
 * reportFilterEntity and redraws the affected labels. displayTimeValue both shows the dates and
 * reshapes them for the current period type, so every date change ends with a call to it.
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
 * reportFilterEntity holds the state for the whole screen. The cached currentStatisticBy and
 * currentCompareYear pair a type with its display name, used for labels and as the current
 * selection passed to child pickers.
 */
public class FinancialRevenueCostProfitFilterFragment extends BaseFragment {

    /**
     * Each ln row is a click target that opens a picker, and the tv beside it shows the current
     * value; the three lnStatisticBy blocks are shown one at a time by period type.
     */
    private LinearLayout lnBranch;
    private TextView tvBranchValue;
    private LinearLayout lnOrganization;
    private TextView tvOrganizationValue;
    private LinearLayout lnCompareYear;
    private SwitchCompat swCompareYear;
    private LinearLayout lnCompareYearValue;
    private TextView tvCompareYearValue;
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
    /**
     * A copy built by newInstance that every listener writes into and only doneListener passes
     * out. It must be set before initView, because initData reads it straight away.
     */
    private FinancialReportFilterEntity reportFilterEntity;
    /**
     * Period type with its display name. Its type is kept equal to reportFilterEntity's period
     * type by initData, compareYearListener and chooseStatisticByListener.
     */
    private FinancialFilterParamEntity currentStatisticBy;
    /**
     * Compare-year count with its display name; its type is passed to the COMPARE_YEAR picker as
     * the current choice.
     */
    private FinancialFilterParamEntity currentCompareYear;
    private ImageView ivBack;
    private TextView tvDone;
    /**
     * Receives the edited entity on Done; when null, Done does nothing and the screen stays open.
     */
    private ChartFilterListener mListener;

    /**
     * cập nhật hiển thị view compare year
     *
     */
    private void checkDisplayViewByCompareYear() {
        try {
            // Any count above zero shows the compare-year value row and hides the statistic-by
            // row, so the period type cannot be picked while comparing. compareYearListener sets
            // it to month when comparison is turned on. Zero or less does the reverse.
            if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                // là so sánh năm trước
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

    /**
     * cập nhật hiển thị view statistic by
     *
     */
    private void checkDisplayViewStatisticBy() {
        try {
            tvStatisticByValue.setText(currentStatisticBy.getName());
            // Only the block that matches the period type is shown. An unknown type leaves all
            // three blocks as they were, while the label above still updates.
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
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * hiển thị thời gian
     *
     */
    private void displayTimeValue() {
        try {
            // Works on Calendar copies of both dates and writes them back, so this call normalizes
            // the range as well as showing it. Listeners change a single field and rely on it to
            // make the range consistent again. Only year, month and day are touched; time of day
            // is kept.
            Calendar fromDateCalendar = Calendar.getInstance();
            Calendar toDateCalendar = Calendar.getInstance();
            fromDateCalendar.setTime(reportFilterEntity.getFromDate());
            toDateCalendar.setTime(reportFilterEntity.getToDate());
            switch (reportFilterEntity.getPeriodType()) {
                case FinancialStatisticByType.MONTH:
                    // Calendar.MONTH is zero-based and is passed as is. The financial_filter_month
                    // text is removed from the display string, so the label shows only the
                    // remaining month part.
                    tvFromMonthValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(), fromDateCalendar.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month), ""));
                    tvToMonthValue.setText(FinancialFilterMonthType.getDisplayString(getActivity(), toDateCalendar.get(Calendar.MONTH)).replace(getString(R.string.financial_filter_month), ""));
                    tvYearValue.setText(String.valueOf(toDateCalendar.get(Calendar.YEAR)));
                    // Month mode shows a single year, taken from the to-date, and moves the
                    // from-date into that year. Example: from 2022-03-01 and to 2023-08-31 become
                    // from 2023-03-01, with the to-date unchanged.
                    fromDateCalendar.set(Calendar.YEAR, toDateCalendar.get(Calendar.YEAR));
                    reportFilterEntity.setFromDate(fromDateCalendar.getTime());
                    break;
                case FinancialStatisticByType.QUARTER:
                    tvYearQuarterValue.setText(String.valueOf(toDateCalendar.get(Calendar.YEAR)));
                    // Quarter mode ignores the stored months and spans the whole year of the
                    // to-date: a to-date of 2023-08-31 gives 2023-01-01 to 2023-12-31, whatever
                    // the from-date was.
                    fromDateCalendar.set(Calendar.YEAR, toDateCalendar.get(Calendar.YEAR));
                    fromDateCalendar.set(Calendar.MONTH, 0);
                    fromDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    toDateCalendar.set(Calendar.MONTH, 11);
                    toDateCalendar.set(Calendar.DAY_OF_MONTH, 31);
                    reportFilterEntity.setFromDate(fromDateCalendar.getTime());
                    reportFilterEntity.setToDate(toDateCalendar.getTime());
                    break;
                case FinancialStatisticByType.YEAR:
                    // Year mode keeps each end's own year and widens it to January 1 and December
                    // 31. Example: 2019-05-10 to 2021-02-03 becomes 2019-01-01 to 2021-12-31.
                    tvFromYearValue.setText(String.valueOf(fromDateCalendar.get(Calendar.YEAR)));
                    tvToYearValue.setText(String.valueOf(toDateCalendar.get(Calendar.YEAR)));
                    fromDateCalendar.set(Calendar.MONTH, 0);
                    fromDateCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    toDateCalendar.set(Calendar.MONTH, 11);
                    toDateCalendar.set(Calendar.DAY_OF_MONTH, 31);
                    reportFilterEntity.setFromDate(fromDateCalendar.getTime());
                    reportFilterEntity.setToDate(toDateCalendar.getTime());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void initView(View view) {
        try {
            ivBack = view.findViewById(R.id.ivBack);
            tvDone = view.findViewById(R.id.tvDone);

            lnBranch = view.findViewById(R.id.lnBranch);
            tvBranchValue = view.findViewById(R.id.tvBranchValue);
            lnOrganization = view.findViewById(R.id.lnOrganization);
            tvOrganizationValue = view.findViewById(R.id.tvOrganizationValue);
            lnCompareYear = view.findViewById(R.id.lnCompareYear);
            swCompareYear = view.findViewById(R.id.swCompareYear);
            lnCompareYearValue = view.findViewById(R.id.lnCompareYearValue);
            tvCompareYearValue = view.findViewById(R.id.tvCompareYearValue);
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
            // Both initListener and initData need every view found above. Any failure, such as a
            // fragment built without newInstance, goes to handleException and leaves the screen
            // partly filled.
            initListener();
            initData();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * khởi tạo dữ liệu ban đầu
     *
     */
    private void initData() {
        try {
            // Rebuilds both cached param entities from the filter, so the labels and the child
            // pickers start from what the caller passed in.
            currentStatisticBy = new FinancialFilterParamEntity(reportFilterEntity.getPeriodType(), FinancialStatisticByType.getDisplayString(getActivity(), reportFilterEntity.getPeriodType()));
            currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(), FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));
            // The switch only displays the state. It has no listener of its own and is flipped by
            // a click anywhere on the lnCompareYear row.
            swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
            tvCompareYearValue.setText(currentCompareYear.getName());
            checkDisplayViewByCompareYear();
            checkDisplayViewStatisticBy();
            // May rewrite the incoming dates before the user edits anything; for example, a
            // quarter filter is widened to its full calendar year here.
            displayTimeValue();
            processDisplayBranch();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnBranch.setOnClickListener(branchListener);
            lnOrganization.setOnClickListener(organizationListener);
            lnStatisticBy.setOnClickListener(statisticByListener);
            lnFromMonth.setOnClickListener(fromMonthListener);
            lnToMonth.setOnClickListener(toMonthListener);
            lnYear.setOnClickListener(yearListener);
            // The quarter-mode year row shares yearListener with the month-mode year row, because
            // in both modes one pick sets the year of both dates.
            lnYearQuarter.setOnClickListener(yearListener);
            lnFromYear.setOnClickListener(fromYearListener);
            lnToYear.setOnClickListener(toYearListener);
            lnCompareYear.setOnClickListener(compareYearListener);
            lnCompareYearValue.setOnClickListener(compareYearValueListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    public static FinancialRevenueCostProfitFilterFragment newInstance(FinancialReportFilterEntity reportFilterEntity, ChartFilterListener listener) {
        // Copies each field into a new entity instead of keeping the caller's object. Edits made
        // here therefore reach the caller only through ChartFilterListener.onDone, and Back leaves
        // the caller's filter as it was.
        FinancialRevenueCostProfitFilterFragment fragment = new FinancialRevenueCostProfitFilterFragment();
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
        fragment.mListener = listener;
        return fragment;
    }

    private void processDisplayBranch() {
        try {
            // Shows the names straight from the entity; it is called after every branch or
            // organization change and once from initData.
            tvOrganizationValue.setText(reportFilterEntity.getOrganizationName());
            tvBranchValue.setText(reportFilterEntity.getBranchName());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    private View.OnClickListener compareYearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Flips the compare state from the switch's current value: checked becomes 0 years
                // and unchecked becomes 1 year. Any count chosen earlier in the picker is replaced
                // by 1 when comparison is turned back on.
                MISACommon.disableView(view);
                boolean isChecked = swCompareYear.isChecked();
                if (isChecked) {
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(0);
                } else {
                    reportFilterEntity.setNumberOfPreviousYearsToCompare(1);
                }
                swCompareYear.setChecked(reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0);
                // Rebuilds the cached compare-year entity from the new count and writes its type
                // back, so the label, the entity and the cache agree.
                currentCompareYear = new FinancialFilterParamEntity(reportFilterEntity.getNumberOfPreviousYearsToCompare(), FinancialCompareYearType.getDisplayString(getActivity(), reportFilterEntity.getNumberOfPreviousYearsToCompare()));
                reportFilterEntity.setNumberOfPreviousYearsToCompare(currentCompareYear.getType());
                tvCompareYearValue.setText(currentCompareYear.getName());
                checkDisplayViewByCompareYear();
                // Turning comparison on sets the period type to month, because the statistic-by
                // row is now hidden. displayTimeValue then moves the from-date into the to-date's
                // year. Turning it off leaves the period type as it was and shows the row again.
                if (reportFilterEntity.getNumberOfPreviousYearsToCompare() > 0) {
                    currentStatisticBy = new FinancialFilterParamEntity(FinancialStatisticByType.MONTH, FinancialStatisticByType.getDisplayString(getActivity(), FinancialStatisticByType.MONTH));
                    reportFilterEntity.setPeriodType(currentStatisticBy.getType());
                    checkDisplayViewStatisticBy();
                    displayTimeValue();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener branchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Wraps the current branch ID and name in an OrganizationEntity and passes it,
                // with the dependent-branch flag, to ChooseBranchFragment. The child is added only
                // when the host is FinancialAnalysisActivity; in any other host the click does
                // nothing.
                OrganizationEntity newOrganizationEntity = new OrganizationEntity();
                newOrganizationEntity.OrganizationUnitID = reportFilterEntity.getBranchID();
                newOrganizationEntity.OrganizationUnitName = reportFilterEntity.getBranchName();
                ChooseBranchFragment chooseBranchFragment = ChooseBranchFragment.newInstance(newOrganizationEntity,reportFilterEntity.isIncludeDependentBranch(), chooseBranchListener);
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(chooseBranchFragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private ChooseBranchFragment.ChooseBranchListener chooseBranchListener = new ChooseBranchFragment.ChooseBranchListener() {
        @Override
        public void onDone(OrganizationEntity organizationEntity, boolean isIncludeDependentBranch) {
            try {
                // Writes only when the branch ID differs, ignoring case, or the dependent-branch
                // flag changed. A new branch also resets the organization unit to that branch, so
                // a unit picked earlier is dropped. The labels are refreshed either way.
                if (!reportFilterEntity.getBranchID().equalsIgnoreCase(organizationEntity.OrganizationUnitID)
                        || reportFilterEntity.isIncludeDependentBranch() != isIncludeDependentBranch) {
                    reportFilterEntity.setBranchID(organizationEntity.OrganizationUnitID);
                    reportFilterEntity.setBranchName(organizationEntity.OrganizationUnitName);
                    reportFilterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                    reportFilterEntity.setOrganizationName(organizationEntity.OrganizationUnitName);
                    reportFilterEntity.setIncludeDependentBranch(isIncludeDependentBranch);
                }
                processDisplayBranch();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                OrganizationEntity parentOrganizationEntity = new OrganizationEntity();
                OrganizationEntity currentOrganizationEntity = new OrganizationEntity();
                // The branch goes in as the parent and the current unit as the selection. The
                // result comes back to onActivityResult under request code 1111, which must match
                // the case there.
                parentOrganizationEntity.OrganizationUnitID = reportFilterEntity.getBranchID();
                parentOrganizationEntity.OrganizationUnitName = reportFilterEntity.getBranchName();
                currentOrganizationEntity.OrganizationUnitID = reportFilterEntity.getOrganizationUnitID();
                currentOrganizationEntity.OrganizationUnitName = reportFilterEntity.getOrganizationName();
                Intent bundle = new Intent(getActivity(), OrganizationFragment.class);
                bundle.putExtra("KEY_ORGINALPARENT", parentOrganizationEntity);
                bundle.putExtra("CURRENT_ORGANIZATION", currentOrganizationEntity);
                bundle.putExtra("IS_STATISTIC_FILTER", true);
                bundle.putExtra("IS_FINANCIAL_FILTER", true);
                bundle.putExtra("IS_INCLUDE_CHILD", reportFilterEntity.isIncludeDependentBranch());
                bundle.putExtra("STATISTIC_TYPE", 1);
                startActivityForResult(bundle, 1111);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Same path as the system back: the screen closes without calling mListener.
                onBackPressed();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener compareYearValueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Opens the shared param picker in COMPARE_YEAR mode with the current count; the
                // choice comes back through chooseCompareYearListener.
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(currentCompareYear.getType(), chooseCompareYearListener, "COMPARE_YEAR");
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener statisticByListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // Opens the shared param picker in STATISTIC_BY mode with the current period type;
                // the choice comes back through chooseStatisticByListener.
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(currentStatisticBy.getType(), chooseStatisticByListener, "STATISTIC_BY");
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener fromMonthListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getFromDate());
                // Passes the zero-based month of the from-date as the current choice;
                // chooseFromMonthListener applies the pick.
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(calendar.get(Calendar.MONTH), chooseFromMonthListener, "MONTH");
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener toMonthListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(reportFilterEntity.getToDate());
                // Passes the zero-based month of the to-date as the current choice;
                // chooseToMonthListener applies the pick.
                FinancialFilterParamFragment fragment = FinancialFilterParamFragment.newInstance(calendar.get(Calendar.MONTH), chooseToMonthListener, "MONTH");
                if (getActivity() instanceof FinancialAnalysisActivity)
                    ((FinancialAnalysisActivity) getActivity()).addFragment(fragment);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener yearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    Calendar c;
                    c = Calendar.getInstance();
                    // The dialog opens at the from-date's year. In month and quarter modes,
                    // displayTimeValue has already put both dates in the same year.
                    c.setTime(reportFilterEntity.getFromDate());
                    Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                    // Range is the current year plus or minus 50 with no wrapping. With wrapping
                    // off, NumberPicker.setValue clamps a stored year outside that range to the
                    // nearest bound.
                    picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    picker.setWrapSelectorWheel(false);
                    picker.setValue(c.get(Calendar.YEAR));
                    // Blocks focus on the picker's inner text field, so the year changes by
                    // scrolling rather than typing.
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(picker);
                    TextView cancel = dialog.findViewById(R.id.tvCancel);
                    TextView done = dialog.findViewById(R.id.tvDone);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar tempCalendarFrom = Calendar.getInstance();
                                Calendar tempCalendarTo = Calendar.getInstance();
                                tempCalendarFrom.setTime(reportFilterEntity.getFromDate());
                                tempCalendarTo.setTime(reportFilterEntity.getToDate());
                                // Sets the picked year on both ends and lets displayTimeValue
                                // reapply the mode's rules. Example: picking 2021 in quarter mode
                                // gives 2021-01-01 to 2021-12-31.
                                tempCalendarFrom.set(Calendar.YEAR, picker.getValue());
                                tempCalendarTo.set(Calendar.YEAR, picker.getValue());
                                reportFilterEntity.setFromDate(tempCalendarFrom.getTime());
                                reportFilterEntity.setToDate(tempCalendarTo.getTime());
                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    dialog.show();
                    // Copies the window's current attributes so only width and height change,
                    // letting the dialog span the full width while keeping its content height.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener fromYearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    Calendar c;
                    c = Calendar.getInstance();
                    c.setTime(reportFilterEntity.getFromDate());
                    Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                    picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    picker.setWrapSelectorWheel(false);
                    // Starts at the from-date's year, for the year-mode from field.
                    picker.setValue(c.get(Calendar.YEAR));
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(picker);
                    TextView cancel = dialog.findViewById(R.id.tvCancel);
                    TextView done = dialog.findViewById(R.id.tvDone);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                Calendar tempCalendarFrom = Calendar.getInstance();
                                tempCalendarFrom.setTime(reportFilterEntity.getFromDate());
                                // Only the from-year changes; displayTimeValue then sets it to
                                // January 1 of that year in year mode. Order against the to-year
                                // is not checked here, only on Done.
                                tempCalendarFrom.set(Calendar.YEAR, picker.getValue());
                                reportFilterEntity.setFromDate(tempCalendarFrom.getTime());
                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    dialog.show();
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener toYearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                try {
                    Calendar c;
                    c = Calendar.getInstance();
                    c.setTime(reportFilterEntity.getToDate());
                    Dialog dialog = new Dialog(getContext());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_year_picker);
                    final NumberPicker picker = dialog.findViewById(R.id.yearPicker);
                    picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR) + 50);
                    picker.setMinValue(Calendar.getInstance().get(Calendar.YEAR) - 50);
                    picker.setWrapSelectorWheel(false);
                    // Starts at the to-date's year, for the year-mode to field.
                    picker.setValue(c.get(Calendar.YEAR));
                    picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                    setDividerColor(picker);
                    TextView cancel = dialog.findViewById(R.id.tvCancel);
                    TextView done = dialog.findViewById(R.id.tvDone);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {

                                Calendar tempCalendarTo = Calendar.getInstance();
                                tempCalendarTo.setTime(reportFilterEntity.getToDate());
                                // Only the to-year changes; year mode then sets it to December 31.
                                // A to-year more than five years after the from-year is accepted
                                // here and rejected later by timeRangeValidate.
                                tempCalendarTo.set(Calendar.YEAR, picker.getValue());
                                reportFilterEntity.setToDate(tempCalendarTo.getTime());
                                displayTimeValue();
                                dialog.dismiss();
                            } catch (Exception e) {
                                MISACommon.handleException(e);
                            }
                        }
                    });
                    dialog.show();
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    Window window = dialog.getWindow();
                    lp.copyFrom(window.getAttributes());
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    window.setAttributes(lp);
                } catch (Exception e) {
                    MISACommon.handleException(e);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseFromMonthListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(reportFilterEntity.getFromDate());
                Calendar calendar = Calendar.getInstance();
                // DateTimeHelper.getMonth returns an array for the chosen month type. The
                // from-date takes month and day from its first element, while
                // chooseToMonthListener uses the second element. The year of the existing
                // from-date is kept.
                calendar.setTime(DateTimeHelper.getMonth(financialFilterParamEntity.getType())[0]);
                tempCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                tempCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                reportFilterEntity.setFromDate(tempCalendar.getTime());
                displayTimeValue();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseToMonthListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(reportFilterEntity.getToDate());
                Calendar calendar = Calendar.getInstance();
                // Same as the from-month handler, but month and day come from the second element
                // of the array and the to-date's year is kept.
                calendar.setTime(DateTimeHelper.getMonth(financialFilterParamEntity.getType())[1]);
                tempCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
                tempCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
                reportFilterEntity.setToDate(tempCalendar.getTime());
                displayTimeValue();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseStatisticByListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                // Takes the picked entity as the new cache and period type, then displayTimeValue
                // reshapes the dates to fit. Example: switching to quarter with a to-date of
                // 2023-08-31 gives 2023-01-01 to 2023-12-31.
                currentStatisticBy = financialFilterParamEntity;
                reportFilterEntity.setPeriodType(currentStatisticBy.getType());
                checkDisplayViewStatisticBy();
                displayTimeValue();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private FinancialFilterParamFragment.OnChooseFilterParamListener chooseCompareYearListener = new FinancialFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity financialFilterParamEntity) {
            try {
                // Updates the count, cache and label only. The switch, row visibility and period
                // type are left as they are; only compareYearListener changes those.
                currentCompareYear = financialFilterParamEntity;
                reportFilterEntity.setNumberOfPreviousYearsToCompare(currentCompareYear.getType());
                tvCompareYearValue.setText(currentCompareYear.getName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Both conditions must hold. With no listener, or a failed check, the screen stays
                // open, and timeRangeValidate has already shown the reason in a toast. On success
                // the listener gets this fragment's own entity, then the fragment pops itself.
                if (mListener != null && timeRangeValidate()) {
                    mListener.onDone(reportFilterEntity);
                    getFragmentManager().popBackStack();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_revenue_cost_profit_filter;
    }

    @Override
    public String getTAG() {
        return FinancialRevenueCostProfitFilterFragment.class.getSimpleName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1111 from organizationListener is handled, so a cancelled
        // pick changes nothing. The returned unit replaces only the organization; branch and
        // dependent flag stay, unlike in chooseBranchListener.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1111:
                    try {
                        OrganizationEntity organizationEntity = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                        reportFilterEntity.setOrganizationUnitID(organizationEntity.OrganizationUnitID);
                        reportFilterEntity.setOrganizationName(organizationEntity.OrganizationUnitName);
                        processDisplayBranch();
                    } catch (Exception e) {
                        MISACommon.handleException(e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the finished filter. Implementors get this fragment's copy, not the object passed
     * to newInstance.
     */
    public interface ChartFilterListener {
        void onDone(FinancialReportFilterEntity financialReportFilterEntity);
    }

    @Override
    public void onBackPressed() {
        // Pops the back stack without calling mListener, so changes made on this screen are
        // discarded.
        getFragmentManager().popBackStack();
    }

    private void setDividerColor(NumberPicker picker) {
        try {
            // Uses reflection to find NumberPicker's declared field named mSelectionDivider and
            // replace its drawable. If no field has that name, nothing changes. A failed access
            // goes to handleException and the picker keeps its default divider.
            java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (java.lang.reflect.Field pf : pickerFields) {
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
        // Starts false. An exception thrown before the date comparison keeps it false, so Done
        // does nothing.
        boolean isValidate = false;
        try {
            Calendar fromCalendar = Calendar.getInstance();
            fromCalendar.setTime(reportFilterEntity.getFromDate());
            Calendar toCalendar = Calendar.getInstance();
            toCalendar.setTime(reportFilterEntity.getToDate());
            int fromMonth = fromCalendar.get(Calendar.MONTH);
            int toMonth = toCalendar.get(Calendar.MONTH);
            int fromYear = fromCalendar.get(Calendar.YEAR);
            int toYear = toCalendar.get(Calendar.YEAR);
            // Equal dates count as in order. This result is returned as is only for TIME analysis
            // with a period type other than month or year; the other paths end in their own checks
            // below.
            isValidate = fromCalendar.before(toCalendar) || fromCalendar.equals(toCalendar);
            if (reportFilterEntity.getAnalyzeBy() == FinancialAnalysisByType.TIME) {
                if (reportFilterEntity.getPeriodType() == FinancialStatisticByType.MONTH) {
                    // Compares month fields alone. For example, from October (9) to March (2)
                    // fails even when the years differ; month mode keeps both dates in one year.
                    if (fromMonth > toMonth) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_month_time_range));
                        isValidate = false;
                        return isValidate;
                    }
                } else if (reportFilterEntity.getPeriodType() == FinancialStatisticByType.YEAR) {
                    // Year mode requires the from-year to be no later than the to-year, and the
                    // two to be at most five years apart. So 2019 to 2024 passes, but 2018 to 2024
                    // (a difference of 6) is rejected.
                    if (fromYear > toYear) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_year_time_range));
                        isValidate = false;
                        return isValidate;
                    } else if (toYear - fromYear > 5) {
                        ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_year_time_range_max));
                        isValidate = false;
                        return isValidate;
                    }
                } else {
                    // other period types rely on the date order only
                    return isValidate;
                }
            } else {
                // Outside TIME analysis, only the month order is checked, whatever the period
                // type.
                if (fromMonth > toMonth) {
                    ContextCommon.showToastError(getActivity(), getString(R.string.financial_filter_error_month_time_range));
                    isValidate = false;
                    return isValidate;
                }
            }
            // Reached once the month or year checks pass, and returns true without the earlier
            // date-order result.
            isValidate = true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isValidate;
    }
}
