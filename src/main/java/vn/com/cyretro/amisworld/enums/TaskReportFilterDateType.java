/*
 * Integer codes 0 to 13 name relative date periods for task-report filters. Static helpers turn a
 * code into a display label, a server string, or a date range computed by
 * TaskReportFilterDateHelper from the current moment. getDateRangeEnum reverses
 * getDateRangeServerValue, and checkTimeInRange and checkTimeInRangeTaskReport reverse
 * getTimeRange by comparing a chosen range, day by day, with each period's freshly computed
 * bounds. Every range is derived from the clock at call time, so a range chosen yesterday can stop
 * matching its period today and come back as OTHER. All methods except getTimeRange report
 * exceptions from their try blocks through MISACommon.handleException and return their default.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.taskreport.TaskReportFilterDateHelper;

public class TaskReportFilterDateType {

    /**
     * Codes run 0 to 13 but are not in time order: past periods (8 to 12) follow the future ones,
     * and OTHER (13) means a custom range. Server strings, labels and range checks must all be
     * extended together when a code is added.
     */
    public static final int TODAY = 0;
    public static final int TOMORROW = 1;
    public static final int THIS_WEEK = 2;
    public static final int NEXT_WEEK = 3;
    public static final int THIS_MONTH = 4;
    public static final int NEXT_MONTH = 5;
    public static final int THIS_QUARTER = 6;
    public static final int THIS_YEAR = 7;
    public static final int LAST_WEEK = 8;
    public static final int LAST_MONTH = 9;
    public static final int LAST_QUARTER = 10;
    public static final int SIX_MONTH_AGO = 11;
    public static final int LAST_YEAR = 12;
    public static final int OTHER = 13;

    /**
     * get display text value
     *
     * @param context
     * @param type
     * @return
     */
    public static String getDateRangeTextValue(Context context, int type) {
        // This default, also set in the default branch, is what OTHER and any unknown code return.
        // The getString call here sits outside the try, so a failure reaches the caller.
        String result = context.getString(R.string.deadline_other);
        try {
            switch (type) {
                case TODAY:
                    result = context.getString(R.string.deadline_today);
                    break;

                case TOMORROW:
                    result = context.getString(R.string.deadline_tomorrow);
                    break;

                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week);
                    break;

                case NEXT_WEEK:
                    result = context.getString(R.string.deadline_next_week);
                    break;

                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month);
                    break;

                case NEXT_MONTH:
                    result = context.getString(R.string.deadline_next_month);
                    break;

                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter);
                    break;

                case THIS_YEAR:
                    result = context.getString(R.string.deadline_this_year);
                    break;

                case LAST_WEEK:
                    result = context.getString(R.string.deadline_last_week);
                    break;

                case LAST_MONTH:
                    result = context.getString(R.string.deadline_last_month);
                    break;

                case LAST_QUARTER:
                    result = context.getString(R.string.deadline_last_quarter);
                    break;

                case SIX_MONTH_AGO:
                    result = context.getString(R.string.deadline_six_month_ago);
                    break;

                case LAST_YEAR:
                    result = context.getString(R.string.deadline_last_year);
                    break;

                default:
                    result = context.getString(R.string.deadline_other);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * get text value in api
     *
     * @param context
     * @param type
     * @return
     */
    public static String getDateRangeServerValue(Context context, int type) {
        // The default branch gives OTHER and unknown codes deadline_other_server. This initial
        // display string is kept only if a getString call inside the switch throws.
        String result = context.getString(R.string.deadline_other);
        try {
            switch (type) {
                case TODAY:
                    result = context.getString(R.string.deadline_today_server);
                    break;

                case TOMORROW:
                    result = context.getString(R.string.deadline_tomorrow_server);
                    break;

                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week_server);
                    break;

                case NEXT_WEEK:
                    result = context.getString(R.string.deadline_next_week_server);
                    break;

                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month_server);
                    break;

                case NEXT_MONTH:
                    result = context.getString(R.string.deadline_next_month_server);
                    break;

                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter_server);
                    break;

                case THIS_YEAR:
                    result = context.getString(R.string.deadline_this_year_server);
                    break;

                case LAST_WEEK:
                    result = context.getString(R.string.deadline_last_week_server);
                    break;

                case LAST_MONTH:
                    result = context.getString(R.string.deadline_last_month_server);
                    break;

                case LAST_QUARTER:
                    result = context.getString(R.string.deadline_last_quarter_server);
                    break;

                case SIX_MONTH_AGO:
                    result = context.getString(R.string.deadline_six_month_ago_server);
                    break;

                case LAST_YEAR:
                    result = context.getString(R.string.deadline_last_year_server);
                    break;

                default:
                    result = context.getString(R.string.deadline_other_server);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * get range type from api
     *
     * @param context
     * @param typeTime
     * @return
     */
    public static int getDateRangeEnum(Context context, String typeTime) {
        // Text that matches none of the server strings stays OTHER. A null typeTime throws inside
        // the try, is reported, and also yields OTHER.
        int type = OTHER;
        try {
            // The comparison ignores case, so for example an upper-case form of the today server
            // string still gives TODAY. OTHER needs no branch because it is the starting value.
            if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_today_server))) {
                type = TODAY;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_tomorrow_server))) {
                type = TOMORROW;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_this_week_server))) {
                type = THIS_WEEK;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_next_week_server))) {
                type = NEXT_WEEK;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_this_month_server))) {
                type = THIS_MONTH;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_next_month_server))) {
                type = NEXT_MONTH;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_this_quarter_server))) {
                type = THIS_QUARTER;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_this_year_server))) {
                type = THIS_YEAR;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_last_week_server))) {
                type = LAST_WEEK;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_last_month_server))) {
                type = LAST_MONTH;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_last_quarter_server))) {
                type = LAST_QUARTER;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_six_month_ago_server))) {
                type = SIX_MONTH_AGO;

            } else if (typeTime.equalsIgnoreCase(context.getString(R.string.deadline_last_year_server))) {
                type = LAST_YEAR;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return type;
    }

    /**
     * list time in filter
     *
     * @param mContext
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListTaskReportTimeFilter(Context mContext) {
        // The list holds ten entries in a fixed order: current periods, then past periods, then
        // OTHER. TODAY, TOMORROW, NEXT_WEEK and NEXT_MONTH are left out, which matches the periods
        // that checkTimeInRangeTaskReport can recognise.
        ArrayList<JobCriteriaEntity> ListTimeTypeFilter = new ArrayList<>();
        try {
            // Each label comes from getDateRangeTextValue, so entry text matches what that method
            // returns for the same code elsewhere.
            ListTimeTypeFilter.add(new JobCriteriaEntity(THIS_WEEK, getDateRangeTextValue(mContext, THIS_WEEK)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(THIS_MONTH, getDateRangeTextValue(mContext, THIS_MONTH)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(THIS_QUARTER, getDateRangeTextValue(mContext, THIS_QUARTER)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(THIS_YEAR, getDateRangeTextValue(mContext, THIS_YEAR)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(LAST_WEEK, getDateRangeTextValue(mContext, LAST_WEEK)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(LAST_MONTH, getDateRangeTextValue(mContext, LAST_MONTH)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(LAST_QUARTER, getDateRangeTextValue(mContext, LAST_QUARTER)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(SIX_MONTH_AGO, getDateRangeTextValue(mContext, SIX_MONTH_AGO)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(LAST_YEAR, getDateRangeTextValue(mContext, LAST_YEAR)));
            ListTimeTypeFilter.add(new JobCriteriaEntity(OTHER, getDateRangeTextValue(mContext, OTHER)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return ListTimeTypeFilter;
    }

    /**
     * get date range by time type
     *
     * @param dateRangeType
     * @return
     */
    public static Date[] getTimeRange(int dateRangeType) {
        Date[] result;

        // The clock is read once per call and the same date is handed to every helper below except
        // the six-month case.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        switch (dateRangeType) {
            case TODAY:
                result = TaskReportFilterDateHelper.getToday(date);
                break;

            case TOMORROW:
                result = TaskReportFilterDateHelper.getTomorrow(date);
                break;

            case THIS_WEEK:
                result = TaskReportFilterDateHelper.getThisWeek(date);
                break;

            case NEXT_WEEK:
                result = TaskReportFilterDateHelper.getNextWeekRange(date);
                break;

            case THIS_MONTH:
                result = TaskReportFilterDateHelper.getThisMonth(date);
                break;

            case NEXT_MONTH:
                result = TaskReportFilterDateHelper.getNextMonth(date);
                break;

            case THIS_QUARTER:
                result = TaskReportFilterDateHelper.getThisQuarter(date);
                break;

            case THIS_YEAR:
                result = TaskReportFilterDateHelper.getThisYear(date);
                break;

            case LAST_WEEK:
                result = TaskReportFilterDateHelper.getLastWeekRange(date);
                break;

            case LAST_MONTH:
                result = TaskReportFilterDateHelper.getLastMonth(date);
                break;

            case LAST_QUARTER:
                result = TaskReportFilterDateHelper.getLastQuarter(date);
                break;

            // This is the only case that is not given the date captured above.
            case SIX_MONTH_AGO:
                result = TaskReportFilterDateHelper.getSixMonthBefore();
                break;

            case LAST_YEAR:
                result = TaskReportFilterDateHelper.getLastYear(date);
                break;

            // OTHER and unknown codes fall back to this week's range. The label methods instead
            // map them to the other label.
            default:
                result = TaskReportFilterDateHelper.getThisWeek(date);
                break;
        }
        return result;
    }

    /**
     * check is same time
     *
     * @param timeSelected
     * @param timeSystem
     * @return
     */
    private static boolean isSameTime(Date timeSelected, Date timeSystem) {
        // Only day of month, month and year are compared in the default calendar and time zone, so
        // the time of day is ignored: for example 08:00 and 23:59 on the same date count as equal.
        // A null date throws inside the try and gives false.
        boolean result = false;
        try {
            Calendar calendarSelect = Calendar.getInstance();
            calendarSelect.setTime(timeSelected);

            Calendar calendarSystem = Calendar.getInstance();
            calendarSystem.setTime(timeSystem);

            if (calendarSelect.get(Calendar.DAY_OF_MONTH) == calendarSystem.get(Calendar.DAY_OF_MONTH)
                    && calendarSelect.get(Calendar.MONTH) == calendarSystem.get(Calendar.MONTH)
                    && calendarSelect.get(Calendar.YEAR) == calendarSystem.get(Calendar.YEAR)) {
                result = true;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * check is same time range
     *
     * @param timeRangeSelected
     * @param timeRangeSystem
     * @return
     */
    private static boolean isSameTimeRange(Date[] timeRangeSelected, Date[] timeRangeSystem) {
        // Both arrays must be the same length and hold at least two dates. Only the first and
        // second elements are compared, each by calendar day.
        boolean result = false;
        try {
            // Equal-length arrays shorter than two throw on indexing, and null arrays throw on
            // length. Both cases are reported and give false.
            if (timeRangeSelected.length == timeRangeSystem.length) {
                if (isSameTime(timeRangeSelected[0], timeRangeSystem[0]) && isSameTime(timeRangeSelected[1], timeRangeSystem[1])) {
                    result = true;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * check time in range
     *
     * @param timeRangeSelected
     * @return
     */
    public static int checkTimeInRange(Date[] timeRangeSelected) {
        // Starts as OTHER, so a range that matches no computed period is reported as custom.
        int result = OTHER;
        try {

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();

            // Periods are tried in this order and the first match wins. If two periods have the
            // same start and end days, the earlier check decides the code.
            if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getToday(date))) {
                result = TODAY;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getTomorrow(date))) {
                result = TOMORROW;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisWeek(date))) {
                result = THIS_WEEK;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getNextWeekRange(date))) {
                result = NEXT_WEEK;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisMonth(date))) {
                result = THIS_MONTH;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getNextMonth(date))) {
                result = NEXT_MONTH;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisQuarter(date))) {
                result = THIS_QUARTER;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisYear(date))) {
                result = THIS_YEAR;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastWeekRange(date))) {
                result = LAST_WEEK;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastMonth(date))) {
                result = LAST_MONTH;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastQuarter(date))) {
                result = LAST_QUARTER;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastYear(date))) {
                result = LAST_YEAR;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getSixMonthBefore())) {
                // SIX_MONTH_AGO is tried last, after LAST_YEAR, so it wins only when no listed
                // period has the same start and end days.
                result = SIX_MONTH_AGO;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * check time in range
     *
     * @param timeRangeSelected
     * @return
     */
    public static int checkTimeInRangeTaskReport(Date[] timeRangeSelected) {
        // This does the same matching as checkTimeInRange, but only over the periods offered by
        // getListTaskReportTimeFilter.
        int result = OTHER;
        try {

            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();

            // Today, tomorrow, next week and next month are never checked here, so a range equal
            // to one of them comes back as OTHER.
            if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisWeek(date))) {
                result = THIS_WEEK;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisMonth(date))) {
                result = THIS_MONTH;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisQuarter(date))) {
                result = THIS_QUARTER;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getThisYear(date))) {
                result = THIS_YEAR;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastWeekRange(date))) {
                result = LAST_WEEK;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastMonth(date))) {
                result = LAST_MONTH;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastQuarter(date))) {
                result = LAST_QUARTER;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getLastYear(date))) {
                result = LAST_YEAR;

            } else if (isSameTimeRange(timeRangeSelected, TaskReportFilterDateHelper.getSixMonthBefore())) {
                result = SIX_MONTH_AGO;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
}
