/*
 * Screen for editing a revenue dashboard filter. initView reads a JSON filter entity and a role
 * code from MISACache, and displayData uses them to choose which filter rows are visible. Each
 * row's click or check listener changes the shared filterEntity in place and refreshes the
 * matching text. Some listeners open a sub-picker, which is pushed only when the host is a
 * DashBoardFilterActivity, or a date dialog, whose callback writes the result back. The
 * organization row goes through startActivityForResult with request code 1111. Done passes the
 * entity to FilterListener after validateTime accepts the range, and back finishes the host
 * activity without a callback.
 */
package vn.com.cyretro.amisworld.viewcontroller.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.base.BaseFragment;
import vn.com.cyretro.amisworld.customview.dialog.DialogChooseDateMisaDashboard;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.entity.MisaDashboardFilterEntity;
import vn.com.cyretro.amisworld.entity.OrganizationEntity;
import vn.com.cyretro.amisworld.enums.MisaDashboardPeriodType;
import vn.com.cyretro.amisworld.enums.MisaDashboardRoleCode;
import vn.com.cyretro.amisworld.enums.MisaDashboardWatchByType;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.OrganizationFragment;

public class MisaDashboardRevenueFilterFragment extends BaseFragment {
    @BindView(R.id.ivBack)
    public ImageView ivBack;
    @BindView(R.id.tvDone)
    public TextView tvDone;
    @BindView(R.id.rabRevenueSale)
    public RadioButton rabRevenueSale;
    @BindView(R.id.rabRevenueReport)
    public RadioButton rabRevenueReport;
    @BindView(R.id.groupRevenueDirectory)
    public RadioGroup groupRevenueDirectory;
    @BindView(R.id.lnViewByRoot)
    public LinearLayout lnViewByRoot;
    @BindView(R.id.lnViewBy)
    public LinearLayout lnViewBy;
    @BindView(R.id.tvViewBy)
    public TextView tvViewBy;
    @BindView(R.id.lnRevenueDirectoryRoot)
    public LinearLayout lnRevenueDirectoryRoot;
    @BindView(R.id.lnRevenueDirectorOrganization)
    public LinearLayout lnRevenueDirectorOrganization;
    @BindView(R.id.rabRevenueAllOrganization)
    public RadioButton rabRevenueAllOrganization;
    @BindView(R.id.rabRevenueBranch)
    public RadioButton rabRevenueBranch;
    @BindView(R.id.groupRevenueDirectorOrganization)
    public RadioGroup groupRevenueDirectorOrganization;
    @BindView(R.id.lnOrganizationRoot)
    public LinearLayout lnOrganizationRoot;
    @BindView(R.id.lnOrganization)
    public LinearLayout lnOrganization;
    @BindView(R.id.tvOrganization)
    public TextView tvOrganization;
    @BindView(R.id.lnPeriodRoot)
    public LinearLayout lnPeriodRoot;
    @BindView(R.id.lnPeriod)
    public LinearLayout lnPeriod;
    @BindView(R.id.tvPeriod)
    public TextView tvPeriod;
    @BindView(R.id.lnFrom)
    public LinearLayout lnFrom;
    @BindView(R.id.tvFrom)
    public TextView tvFrom;
    @BindView(R.id.lnTo)
    public LinearLayout lnTo;
    @BindView(R.id.tvTo)
    public TextView tvTo;
    @BindView(R.id.lnYearRoot)
    public LinearLayout lnYearRoot;
    @BindView(R.id.lnYear)
    public LinearLayout lnYear;
    @BindView(R.id.tvYear)
    public TextView tvYear;
    @BindView(R.id.lnWatchByRoot)
    public LinearLayout lnWatchByRoot;

    @BindView(R.id.lnWatchBy)
    public LinearLayout lnWatchBy;
    @BindView(R.id.tvWatchBy)
    public TextView tvWatchBy;
    /**
     * Set only through newInstance; when it is null, Done validates nothing and delivers nothing.
     */
    private FilterListener listener;
    /**
     * Filter being edited, read from the revenue cache key in initView. Every handler mutates this
     * one instance, and the same instance is handed to onFilterDone, so edits are not written back
     * to the cache here.
     */
    private MisaDashboardFilterEntity filterEntity;
    /**
     * Finishes the host activity directly, so any edits made to filterEntity on this screen are
     * dropped without reaching the listener.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                getActivity().finish();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * The callback fires only when a listener exists and validateTime returns true; a rejected
     * range shows a toast and keeps the screen open.
     */
    private View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                if (listener != null && validateTime()) {
                    listener.onFilterDone(filterEntity);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };
    /**
     * Role code read from the cache with an empty-string default, so a missing role falls into the
     * default branch of displayData and gets the report-type-driven layout.
     */
    private String currentRole;

    /**
     * Sets row visibility from currentRole, then refreshes every text row from filterEntity,
     * whether or not that row is visible. It is re-run by the radio and view-by handlers after
     * they change the report type.
     */
    private void displayData() {
        try {
            switch (currentRole) {
                // This role sees only the sale/report radio group plus year and watch-by rows. A
                // report type of 1 selects Sale, and any other value, including 3 or 4, selects
                // Report.
                case "HDQT":
                    lnViewByRoot.setVisibility(View.GONE);
                    lnRevenueDirectoryRoot.setVisibility(View.VISIBLE);
                    lnRevenueDirectorOrganization.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.GONE);
                    lnYearRoot.setVisibility(View.VISIBLE);
                    lnPeriodRoot.setVisibility(View.GONE);
                    lnWatchByRoot.setVisibility(View.VISIBLE);
                    if (filterEntity.getReportType() == 1) {
                        rabRevenueSale.setChecked(true);
                    } else {
                        rabRevenueReport.setChecked(true);
                    }
                    break;
                // This role sees the organization radio group and organization row. Type 3 gives
                // the year and watch-by layout with All Organization checked, and every other type
                // gives the period layout with Branch checked.
                case "BGDVP":
                    lnViewByRoot.setVisibility(View.GONE);
                    lnRevenueDirectoryRoot.setVisibility(View.GONE);
                    lnRevenueDirectorOrganization.setVisibility(View.VISIBLE);
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    if (filterEntity.getReportType() == 3) {
                        lnYearRoot.setVisibility(View.VISIBLE);
                        lnPeriodRoot.setVisibility(View.GONE);
                        lnWatchByRoot.setVisibility(View.VISIBLE);
                        rabRevenueAllOrganization.setChecked(true);
                    } else {
                        lnYearRoot.setVisibility(View.GONE);
                        lnPeriodRoot.setVisibility(View.VISIBLE);
                        lnWatchByRoot.setVisibility(View.GONE);
                        rabRevenueBranch.setChecked(true);
                    }
                    break;
                // This role gets no radio group and no view-by row, only organization, year and
                // watch-by.
                case "BGDTT":
                    lnViewByRoot.setVisibility(View.GONE);
                    lnRevenueDirectoryRoot.setVisibility(View.GONE);
                    lnRevenueDirectorOrganization.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    lnYearRoot.setVisibility(View.VISIBLE);
                    lnPeriodRoot.setVisibility(View.GONE);
                    lnWatchByRoot.setVisibility(View.VISIBLE);
                    break;
                default:
                    // The view-by row appears only for roles not matched above, and its label
                    // comes from the current report type; the remaining rows are delegated to
                    // displayWithAdmin.
                    lnViewByRoot.setVisibility(View.VISIBLE);
                    tvViewBy.setText(MisaDashboardRoleCode.getTextDisplayByReportRevenueType(getActivity(), filterEntity.getReportType()));
                    displayWithAdmin();
                    break;
            }

            // All text updates share the try block above, so a date that fails to parse stops the
            // rows after it from refreshing.
            tvOrganization.setText(filterEntity.getOrganizationName());
            tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
            // From and To are shown at month precision. Year is taken from fromDate only, so a
            // range crossing two years shows the first year.
            tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "MM/yyyy"));
            tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(), "MM/yyyy"));
            tvYear.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "yyyy"));
            tvWatchBy.setText(MisaDashboardWatchByType.getTextDisplay(getActivity(), filterEntity.getWatch()));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Mirrors the role layouts by report type. Types 1 and 2 match the first role branch, 3 and 4
     * match the second, and any other value matches the third. It leaves lnViewByRoot to the
     * caller.
     */
    private void displayWithAdmin() {
        try {
            switch (filterEntity.getReportType()) {
                case 1:
                case 2:
                    lnRevenueDirectoryRoot.setVisibility(View.VISIBLE);
                    lnRevenueDirectorOrganization.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.GONE);
                    lnYearRoot.setVisibility(View.VISIBLE);
                    lnPeriodRoot.setVisibility(View.GONE);
                    lnWatchByRoot.setVisibility(View.VISIBLE);
                    // Checking a different button here, once listeners are attached, fires that
                    // group's listener. That listener sets the matching type and calls displayData
                    // again; the second pass checks the same button and the chain stops.
                    if (filterEntity.getReportType() == 1) {
                        rabRevenueSale.setChecked(true);
                    } else {
                        rabRevenueReport.setChecked(true);
                    }
                    break;
                case 3:
                case 4:
                    lnRevenueDirectoryRoot.setVisibility(View.GONE);
                    lnRevenueDirectorOrganization.setVisibility(View.VISIBLE);
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    if (filterEntity.getReportType() == 3) {
                        lnYearRoot.setVisibility(View.VISIBLE);
                        lnPeriodRoot.setVisibility(View.GONE);
                        lnWatchByRoot.setVisibility(View.VISIBLE);
                        rabRevenueAllOrganization.setChecked(true);
                    } else {
                        lnYearRoot.setVisibility(View.GONE);
                        lnPeriodRoot.setVisibility(View.VISIBLE);
                        lnWatchByRoot.setVisibility(View.GONE);
                        rabRevenueBranch.setChecked(true);
                    }
                    break;
                default:
                    lnRevenueDirectoryRoot.setVisibility(View.GONE);
                    lnRevenueDirectorOrganization.setVisibility(View.GONE);
                    lnOrganizationRoot.setVisibility(View.VISIBLE);
                    lnYearRoot.setVisibility(View.VISIBLE);
                    lnPeriodRoot.setVisibility(View.GONE);
                    lnWatchByRoot.setVisibility(View.VISIBLE);
                    // Types outside 1 to 4 show organization, year and watch-by with no radio
                    // group.
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Maps the checked button to report type 1 (sale) or 2 (report), then resets the range and
     * period before redrawing.
     */
    private RadioGroup.OnCheckedChangeListener revenueDirectoryListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            try {
                if (group.getCheckedRadioButtonId() == R.id.rabRevenueSale) {
                    filterEntity.setReportType(1);
                } else {
                    filterEntity.setReportType(2);
                }
                // The new range is whatever DateTimeHelper.getThisYear returns for the current
                // fromDate, so switching type keeps the year but discards a custom month range.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
                Date[] dates = DateTimeHelper.getThisYear(calendar.getTime());
                // The period is recomputed from the new range, so the period label stays
                // consistent with the dates just set.
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(dates));
                // Dates are stored back with the same full timestamp pattern every setter in this
                // class uses, and getDateFromString reads them back on the next redraw.
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(dates[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(dates[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Same flow as the sale/report group, but for types 3 (all organizations) and 4 (branch). It
     * also resets the range from the year of fromDate, then redraws.
     */
    private RadioGroup.OnCheckedChangeListener revenueDirectorOrganizationListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int id) {
            try {
                if (group.getCheckedRadioButtonId() == R.id.rabRevenueAllOrganization) {
                    filterEntity.setReportType(3);
                } else {
                    filterEntity.setReportType(4);
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
                Date[] dates = DateTimeHelper.getThisYear(calendar.getTime());
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(dates));
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(dates[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(dates[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                displayData();
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the view-by picker pre-selected on a group rather than a sub-type.
     */
    private View.OnClickListener viewByListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                // Collapses sub-types to their group: 1 or 2 becomes 1, and 3 or 4 becomes 3. For
                // example, a current type of 4 opens the picker on 3.
                int currentCriteria = filterEntity.getReportType();
                if (currentCriteria == 1 || currentCriteria == 2) {
                    currentCriteria = 1;
                }
                if (currentCriteria == 3 || currentCriteria == 4) {
                    currentCriteria = 3;
                }
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(currentCriteria,
                        chooseViewByListener, "MISA_DASHBOARD_VIEW_BY_REVENUE");
                // When the host is any other activity the picker is built but never shown, so the
                // click does nothing visible.
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Applies a view-by choice only when it names a different group than the current one.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener chooseViewByListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity entity) {
            try {
                // Normalizes 2 to 1 and 4 to 3 before comparing. With current type 2, picking 1
                // changes nothing and keeps the report sub-option. Picking 3 sets type 3, resets
                // the range to the year of fromDate, and redraws.
                int currentType = filterEntity.getReportType() == 2 ? 1 : (filterEntity.getReportType() == 4 ? 3 : filterEntity.getReportType());
                if (entity.getType() != currentType) {
                    filterEntity.setReportType(entity.getType());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
                    Date[] dates = DateTimeHelper.getThisYear(calendar.getTime());
                    filterEntity.setFromDate(DateTimeUtils.convertDateToString(dates[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    filterEntity.setToDate(DateTimeUtils.convertDateToString(dates[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    displayData();
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens the period picker with the stored period as the current selection.
     */
    private View.OnClickListener periodListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(filterEntity.getPeriod(),
                        choosePeriodListener, "MISA_DASHBOARD_PERIOD");
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * When a different period is chosen, both dates are replaced with that period's range from
     * MisaDashboardPeriodType.getTimeRange.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener choosePeriodListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity entity) {
            try {
                if (entity.getType() != filterEntity.getPeriod()) {
                    filterEntity.setPeriod(entity.getType());
                    // Index 0 of the returned array is used as the start and index 1 as the end.
                    // getTimeRange is called once for each, so each date comes from its own call.
                    filterEntity.setFromDate(DateTimeUtils.convertDateToString(MisaDashboardPeriodType.getTimeRange(entity.getType())[0], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    filterEntity.setToDate(DateTimeUtils.convertDateToString(MisaDashboardPeriodType.getTimeRange(entity.getType())[1], "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                    // Only the period, From and To rows are refreshed here, not the year row.
                    tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
                    tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "MM/yyyy"));
                    tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(), "MM/yyyy"));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Opens a date dialog seeded with the current fromDate. The true flag is what distinguishes
     * this call from the To and Year pickers, which pass false.
     */
    private View.OnClickListener fromListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
                DialogChooseDateMisaDashboard chooseDateFragment = DialogChooseDateMisaDashboard
                        .newInstance(calendar, true, chooseFromListener);
                chooseDateFragment.show(getActivity().getSupportFragmentManager());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Stores the chosen start date and re-derives the period from the new start paired with the
     * existing end date.
     */
    private DialogChooseDateMisaDashboard.DialogListener chooseFromListener = new DialogChooseDateMisaDashboard.DialogListener() {
        @Override
        public void onChooseDate(Calendar date) {
            try {
                // Ordering is not checked here; a start after the end is accepted now and rejected
                // later by validateTime when Done is tapped.
                Date[] dates = {date.getTime(), DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate()};
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                // The period is recomputed from the manual pair, so the period label follows
                // hand-edited dates.
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(dates));
                tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
                tvFrom.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "MM/yyyy"));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Same as the From picker, but seeded with toDate and passing false.
     */
    private View.OnClickListener toListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
                DialogChooseDateMisaDashboard chooseDateFragment = DialogChooseDateMisaDashboard
                        .newInstance(calendar, false, chooseToListener);
                chooseDateFragment.show(getActivity().getSupportFragmentManager());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Stores the chosen end date and re-derives the period from the existing start paired with the
     * new end.
     */
    private DialogChooseDateMisaDashboard.DialogListener chooseToListener = new DialogChooseDateMisaDashboard.DialogListener() {
        @Override
        public void onChooseDate(Calendar date) {
            try {
                Date[] dates = {DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), date.getTime()};
                filterEntity.setToDate(DateTimeUtils.convertDateToString(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(dates));
                tvPeriod.setText(MisaDashboardPeriodType.getDisplayString(getActivity(), filterEntity.getPeriod()));
                tvTo.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate(), "MM/yyyy"));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Compares only the calendar days of the two dates by zeroing the hour, minute, second and
     * millisecond fields of each.
     */
    private boolean validateTime() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE, 0);
            cal2.set(Calendar.SECOND, 0);
            cal2.set(Calendar.MILLISECOND, 0);
            // A start equal to or before the end passes. For example, 15 Mar 10:00 to 15 Mar 08:00
            // becomes the same midnight and passes, while 16 Mar to 15 Mar fails with a toast.
            if (!calendar.before(cal2) && !calendar.equals(cal2)) {
                ContextCommon.showToastError(getActivity(), getString(R.string.statistic_from_date_must_before_to_date));
                return false;
            }
            return true;
        } catch (Exception e) {
            // If parsing either date throws, the exception is handled and the method falls through
            // to return true, so Done still delivers the filter.
            MISACommon.handleException(e);
        }
        return true;
    }

    /**
     * Opens a year-only dialog seeded with toDate, passing false as the To picker does.
     */
    private View.OnClickListener yearListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
                DialogChooseDateMisaDashboard chooseDateFragment = DialogChooseDateMisaDashboard
                        .newInstance(calendar, false, chooseYearListener);
                chooseDateFragment.setOnlyYear(true);
                chooseDateFragment.show(getActivity().getSupportFragmentManager());

            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Moves both dates to the chosen year, keeping their month, day and time, then re-derives the
     * period.
     */
    private DialogChooseDateMisaDashboard.DialogListener chooseYearListener = new DialogChooseDateMisaDashboard.DialogListener() {
        @Override
        public void onChooseDate(Calendar date) {
            try {
                Calendar fromDateCalendar = Calendar.getInstance();
                fromDateCalendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate());
                // For example, a range of 2023-01-01 to 2023-12-31 with 2021 picked becomes
                // 2021-01-01 to 2021-12-31. With the default lenient Calendar, 29 Feb moved into a
                // non-leap year rolls to 1 Mar.
                fromDateCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                filterEntity.setFromDate(DateTimeUtils.convertDateToString(fromDateCalendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));
                Calendar toDateCalendar = Calendar.getInstance();
                toDateCalendar.setTime(DateTimeUtils.getDateFromString(filterEntity.getToDate()).toDate());
                toDateCalendar.set(Calendar.YEAR, date.get(Calendar.YEAR));
                filterEntity.setToDate(DateTimeUtils.convertDateToString(toDateCalendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"));

                Date[] dates = {fromDateCalendar.getTime(), toDateCalendar.getTime()};
                filterEntity.setPeriod(MisaDashboardPeriodType.checkTimeInRange(dates));
                // Only the year row is refreshed; the From and To rows keep their old text until
                // the next displayData.
                tvYear.setText(DateTimeUtils.convertDateToString(DateTimeUtils.getDateFromString(filterEntity.getFromDate()).toDate(), "yyyy"));
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Sends the current organization ID and name as the CURRENT_ORGANIZATION extra, plus three
     * boolean flags, and waits for a result under request code 1111.
     */
    private View.OnClickListener organizationListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                OrganizationEntity organizationEntity = new OrganizationEntity();
                organizationEntity.OrganizationUnitID = filterEntity.getOrganizationID();
                organizationEntity.OrganizationUnitName = filterEntity.getOrganizationName();
                Intent intent = new Intent(getActivity(), OrganizationFragment.class);
                intent.putExtra("CURRENT_ORGANIZATION", organizationEntity);
                intent.putExtra("IS_STATISTIC_FILTER", true);
                intent.putExtra("IS_FINANCIAL_FILTER", true);
                intent.putExtra("IS_MISA_DASHBOARD", true);
                // Request code 1111 must stay in step with the check in onActivityResult, or the
                // chosen organization is ignored.
                startActivityForResult(intent, 1111);
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };


    /**
     * Opens the watch-by picker with the stored watch value as the current selection.
     */
    private View.OnClickListener watchByListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                MISACommon.disableView(view);
                DashBoardFilterParamFragment fragment = DashBoardFilterParamFragment.newInstance(filterEntity.getWatch(),
                        chooseWatchListener, "MISA_DASHBOARD_WATCH_BY");
                if (getActivity() instanceof DashBoardFilterActivity) {
                    ((DashBoardFilterActivity) getActivity()).addFragment(fragment);
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Updates the watch value and its label only when the choice differs. The dates and period are
     * left unchanged.
     */
    private DashBoardFilterParamFragment.OnChooseFilterParamListener chooseWatchListener = new DashBoardFilterParamFragment.OnChooseFilterParamListener() {
        @Override
        public void onChooseCriteria(FinancialFilterParamEntity entity) {
            try {
                if (entity.getType() != filterEntity.getWatch()) {
                    filterEntity.setWatch(entity.getType());
                    tvWatchBy.setText(MisaDashboardWatchByType.getTextDisplay(getActivity(), filterEntity.getWatch()));
                }
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    };

    /**
     * Called after displayData in initView. The first round of setChecked calls therefore fires no
     * group listener, which would otherwise reset the cached dates to a year range on open.
     */
    private void initListener() {
        try {
            ivBack.setOnClickListener(backListener);
            tvDone.setOnClickListener(doneListener);
            lnViewBy.setOnClickListener(viewByListener);
            lnOrganization.setOnClickListener(organizationListener);
            lnPeriod.setOnClickListener(periodListener);
            lnFrom.setOnClickListener(fromListener);
            lnTo.setOnClickListener(toListener);
            lnYear.setOnClickListener(yearListener);
            lnWatchBy.setOnClickListener(watchByListener);
            groupRevenueDirectory.setOnCheckedChangeListener(revenueDirectoryListener);
            groupRevenueDirectorOrganization.setOnCheckedChangeListener(revenueDirectorOrganizationListener);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * The listener is stored in a field and is not put into a Bundle; this factory is the only
     * place it is assigned.
     */
    public static MisaDashboardRevenueFilterFragment newInstance(FilterListener listener) {
        MisaDashboardRevenueFilterFragment fragment = new MisaDashboardRevenueFilterFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1111 is handled. A null data intent or a
        // missing ORG_ITEM_UPDATE extra throws inside the try block and goes to handleException.
        if (resultCode == Activity.RESULT_OK && requestCode == 1111) {
            try {
                OrganizationEntity org = (OrganizationEntity) data.getSerializableExtra("ORG_ITEM_UPDATE");
                filterEntity.setOrganizationID(org.OrganizationUnitID);
                filterEntity.setOrganizationName(org.OrganizationUnitName);
                // Only the organization ID, name and label change; the layout and dates are not
                // redrawn.
                tvOrganization.setText(filterEntity.getOrganizationName());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_dashboard_misa_revenue_filter;
    }

    @Override
    public void initView(View view) {
        try {
            // Both cache reads default to an empty string. With no cached filter JSON, the later
            // calls that use filterEntity throw and are passed to handleException.
            filterEntity = ContextCommon.getGson(MISACache.getInstance()
                    .getString("KEY_CACHE_MISA_DASHBOARD_REVENUE", ""), MisaDashboardFilterEntity.class);
            currentRole = MISACache.getInstance().getString("KEY_CACHE_MISA_DASHBOARD_ROLE", "");
            // Order matters here: the entity and role must be loaded before displayData reads
            // them, and listeners are attached last, as noted on initListener.
            displayData();
            initListener();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Receives the edited filter entity once Done passes validation. The object passed is the same
     * instance this fragment mutated while editing.
     */
    public interface FilterListener {
        void onFilterDone(MisaDashboardFilterEntity entity);
    }
}
