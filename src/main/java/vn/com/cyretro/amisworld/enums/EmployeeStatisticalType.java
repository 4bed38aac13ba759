/*
 * Names nine date-filter presets for employee statistics and converts between a preset and a
 * concrete date range. getTimeRange builds a range from the current clock through DateTimeHelper.
 * checkTimeInRange does the reverse: it rebuilds each preset's range and compares it with the
 * given one by calendar day. A range that matches no preset, or whose check throws, is reported as
 * CUSTOM. getDisplay supplies the label for each preset.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class EmployeeStatisticalType {
    public static final int THIS_MONTH = 0;
    public static final int THIS_QUARTER = 1;
    public static final int THIS_YEAR = 2;
    public static final int LAST_MONTH = 3;
    public static final int LAST_QUARTER = 4;
    public static final int LAST_YEAR = 5;
    public static final int SIX_MONTH_BEFORE = 6;
    public static final int SIX_MONTH_AFTER = 7;
    /**
     * CUSTOM has no range of its own. getTimeRange returns this month's range for it, and
     * checkTimeInRange returns it when nothing matches.
     */
    public static final int CUSTOM = 8;

    public static String getDisplay(Context context, int type) {
        switch (type) {
            case THIS_MONTH:
                return context.getString(R.string.statistic_filter_this_month);
            case THIS_QUARTER:
                return context.getString(R.string.statistic_filter_this_quarter);
            case THIS_YEAR:
                return context.getString(R.string.statistic_filter_this_year);
            case LAST_MONTH:
                return context.getString(R.string.statistic_filter_last_month);
            case LAST_QUARTER:
                return context.getString(R.string.statistic_filter_last_quarter);
            case LAST_YEAR:
                return context.getString(R.string.statistic_filter_last_year);
            case SIX_MONTH_BEFORE:
                return context.getString(R.string.statistic_filter_six_month_before);
            case SIX_MONTH_AFTER:
                return context.getString(R.string.statistic_filter_six_month_after);
            case CUSTOM:
                return context.getString(R.string.statistic_filter_custom);

            default:
                return context.getString(R.string.statistic_filter_this_month);
        }
    }

    /**
     * Reads the clock once and passes that instant to the month, quarter and year helpers; the two
     * six-month presets take no date. CUSTOM and unknown codes fall to the default and get this
     * month's range.
     */
    public static Date[] getTimeRange(int type) {
        Date date = Calendar.getInstance().getTime();
        switch (type) {
            case THIS_MONTH:
                return DateTimeHelper.getThisMonth(date);
            case THIS_QUARTER:
                return DateTimeHelper.getThisQuarter(date);
            case THIS_YEAR:
                return DateTimeHelper.getThisYear(date);
            case LAST_MONTH:
                return DateTimeHelper.getLastMonth(date);
            case LAST_QUARTER:
                return DateTimeHelper.getLastQuarter(date);
            case LAST_YEAR:
                return DateTimeHelper.getLastYear(date);
            case SIX_MONTH_BEFORE:
                return DateTimeHelper.getSixMonthBefore();
            case SIX_MONTH_AFTER:
                return DateTimeHelper.getSixMonthAfter();
            default:
                return DateTimeHelper.getThisMonth(date);
        }
    }

    /**
     * Tries the presets in the order below and returns the first whose two dates fall on the same
     * calendar days as range. If two presets give identical days, the earlier constant wins. A
     * null or short range makes isSameTimeRange return false instead of throwing, so it ends as
     * CUSTOM.
     */
    public static int checkTimeInRange(Date[] range) {
        Date date = Calendar.getInstance().getTime();
        // Stays CUSTOM unless a branch returns. An exception thrown while DateTimeHelper builds a
        // candidate is logged and also ends here.
        int type = CUSTOM;
        try {
            if (isSameTimeRange(range, DateTimeHelper.getThisMonth(date))) {
                return THIS_MONTH;
            } else if (isSameTimeRange(range, DateTimeHelper.getThisQuarter(date))) {
                return THIS_QUARTER;
            } else if (isSameTimeRange(range, DateTimeHelper.getThisYear(date))) {
                return THIS_YEAR;
            } else if (isSameTimeRange(range, DateTimeHelper.getLastMonth(date))) {
                return LAST_MONTH;
            } else if (isSameTimeRange(range, DateTimeHelper.getLastQuarter(date))) {
                return LAST_QUARTER;
            } else if (isSameTimeRange(range, DateTimeHelper.getLastYear(date))) {
                return LAST_YEAR;
            } else if (isSameTimeRange(range, DateTimeHelper.getSixMonthBefore())) {
                return SIX_MONTH_BEFORE;
            } else if (isSameTimeRange(range, DateTimeHelper.getSixMonthAfter())) {
                return SIX_MONTH_AFTER;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return type;

    }

    /**
     * Compares only day of month, month and year in the default Calendar, so the time of day is
     * ignored: 5 March at 00:00 and 5 March at 23:59 match. Any exception, such as setTime on a
     * null date, is logged and gives false.
     */
    private static boolean isSameTime(Date date1, Date date2) {
        boolean result = false;
        try {
            Calendar c1 = Calendar.getInstance();
            c1.setTime(date1);
            Calendar c2 = Calendar.getInstance();
            c2.setTime(date2);
            if (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH) &&
                    c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH) &&
                    c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)) {
                result = true;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Requires equal lengths, then compares only the first two elements of each array; later
     * elements are never checked. An index or null error is caught and gives false.
     */
    private static boolean isSameTimeRange(Date[] range1, Date[] range2) {
        boolean result = false;
        try {
            if (range1.length == range2.length) {
                if (isSameTime(range1[0], range2[0]) && isSameTime(range1[1], range2[1])) {
                    result = true;
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
}
