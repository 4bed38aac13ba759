package vn.com.cyretro.amisworld.viewcontroller.job;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Builds [from, to] date ranges for deadline filters. Range starts are at 08:00:00.000 and range
 * ends at 17:30:00.000 local time. The exception is getSixMonthAfter, which uses midnight for both
 * ends.
 */
public class DeadlineTimeHelper {
    /**
     * function : set end of day
     *
     * @param date : date
     * @return "17:30:00 date"
     */
    public static Date getEndOfDate(Date date) {
        // A null input gives a null result. The range helpers that call this then leave that slot
        // of their array null.
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        // Only the time of day changes; the calendar date of the input is kept.
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MILLISECOND, 000);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    /**
     * function: get from date to date of last month
     *
     * @param thisMonth : current month
     * @return from date to date
     */
    public static Date[] getLastMonth(Date thisMonth) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            // Go to the 08:00 start of this month, then step back one day. This lands on the last
            // day of the previous month, e.g. 15 Mar → 1 Mar → 28 or 29 Feb.
            calendar.setTime(getThisMonth(thisMonth)[0]);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 000);
            // set calendar to first date of month
            calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_MONTH) - 1));
            // set first date
            arr[0] = calendar.getTime();
            // set last date
            calendar.add(Calendar.MONTH, 1);
            // One month is added from day 1 and then one day taken off. This gives the last day of
            // any month length, e.g. 1 Feb + 1 month = 1 Mar, minus 1 day = 28/29 Feb.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 000);
            // set last date
            arr[1] = calendar.getTime();
        } catch (Exception e) {
            // A failure, such as a null input, is passed to handleException. The array is still
            // returned, with any slots not yet filled left null.
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get from date to date of last quarter
     *
     * @param thisQuarter: date of quarter
     * @return from date to date
     */
    public static Date[] getLastQuarter(Date thisQuarter) {
        Date[] arr = new Date[2];
        // calendar to check current quarter, ex: this quarter is 2 --> check last quarter and current quarter
        Calendar calendar = Calendar.getInstance();
        // This method has no try block, so a null input throws to the caller. Stepping back one
        // day from this quarter's first day gives a date in the previous quarter, crossing into
        // the previous year when needed. For example, 15 Feb 2020 → 1 Jan 2020 → 31 Dec 2019 → Q4
        // 2019.
        calendar.setTime(getThisQuarter(thisQuarter)[0]);
        // go to last quarter
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        // calendar to get from date
        Calendar startTime = Calendar.getInstance();
        startTime.setTime(calendar.getTime());
        // calendar to get to date
        Calendar endTime = Calendar.getInstance();
        endTime.setTime(calendar.getTime());
        // get last quarter
        int month = calendar.get(Calendar.MONTH);
        // MONTH is zero-based, so 0..2 means January to March.
        if (month <= 2) { // last quarter be quarter 1
            startTime.set(Calendar.MONTH, 0);
            // Day 1 is set so that a source day missing from the target month cannot spill into
            // the next month. Without it, day 31 set to June would resolve to 1 July.
            startTime.set(Calendar.DATE, 1);
            endTime.set(Calendar.MONTH, 2);
            endTime.set(Calendar.DATE, 1);

            // getThisMonth gives the 08:00 start of the first month and the 17:30 end of the last
            // month. For Q1 the range is 1 Jan 08:00 to 31 Mar 17:30.
            arr[0] = getThisMonth(startTime.getTime())[0];
            arr[1] = getThisMonth(endTime.getTime())[1];
        } else if (month <= 5) { // last quarter be quarter 2
            startTime.set(Calendar.MONTH, 3);
            startTime.set(Calendar.DATE, 1);
            endTime.set(Calendar.MONTH, 5);
            endTime.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startTime.getTime())[0];
            arr[1] = getThisMonth(endTime.getTime())[1];
        } else if (month <= 8) { // last quarter be quarter 3
            startTime.set(Calendar.MONTH, 6);
            startTime.set(Calendar.DATE, 1);
            endTime.set(Calendar.MONTH, 8);
            endTime.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startTime.getTime())[0];
            arr[1] = getThisMonth(endTime.getTime())[1];
        } else { // last quarter be quarter 4
            startTime.set(Calendar.MONTH, 9);
            startTime.set(Calendar.DATE, 1);
            endTime.set(Calendar.MONTH, 11);
            endTime.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startTime.getTime())[0];
            arr[1] = getThisMonth(endTime.getTime())[1];
        }
        return arr;
    }

    /**
     * function : get last week range
     *
     * @param thisWeek : current week
     * @return from date to date
     */
    public static Date[] getLastWeekRange(Date thisWeek) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getThisWeek(thisWeek)[0]);
            // One day before this week's first day is the last day of the previous week.
            // getThisWeek then expands that day to the previous week's range.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            arr = getThisWeek(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get last year range
     *
     * @param thisYear : current year
     * @return from date to date
     */
    public static Date[] getLastYear(Date thisYear) {
        Date[] arr = new Date[2];
        Calendar calendarS = Calendar.getInstance();
        // This starts from 1 Jan 08:00 of this year. Stepping back one day gives 31 Dec of the
        // previous year. Going back DAY_OF_YEAR − 1 days then reaches 1 Jan of that year, e.g. 31
        // Dec 2020 is day 366, so back 365 days. The 08:00 time is kept.
        calendarS.setTime(getThisYear(thisYear)[0]);
        calendarS.add(Calendar.DAY_OF_MONTH, -1);
        calendarS.add(Calendar.DAY_OF_MONTH, -(calendarS.get(Calendar.DAY_OF_YEAR) - 1));
        // set from date
        arr[0] = calendarS.getTime();
        // set to date
        calendarS.add(Calendar.YEAR, 1);
        // 1 Jan + 1 year − 1 day = 31 Dec of the same year, so leap years need no special case.
        calendarS.add(Calendar.DAY_OF_MONTH, -1);
        calendarS.set(Calendar.HOUR_OF_DAY, 17);
        calendarS.set(Calendar.MINUTE, 30);
        calendarS.set(Calendar.SECOND, 0);
        calendarS.set(Calendar.MILLISECOND, 000);
        arr[1] = calendarS.getTime();
        return arr;
    }

    /**
     * function : get next month
     *
     * @param thisMonth : current month
     * @return from date to date
     */
    public static Date[] getNextMonth(Date thisMonth) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // A null input throws inside the try block and leaves both slots null.
            calendar.setTime(thisMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 000);
            // set calendar to first day of this month
            calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_MONTH) - 1));
            // The month is added only after moving to day 1, so there is no day clamping. From 31
            // Jan, adding a month directly would give 28 Feb; from 1 Jan it gives 1 Feb.
            calendar.add(Calendar.MONTH, 1);
            // set the first day of next month
            arr[0] = calendar.getTime();
            // set calendar to the last day of next month
            calendar.add(Calendar.MONTH, 1);
            // First day of next month + 1 month − 1 day = last day of next month, e.g. 1 Apr → 1
            // May → 30 Apr 17:30.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 000);
            // set last date of next month
            arr[1] = calendar.getTime();
        } catch (Exception e) {

            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get next week range
     *
     * @param thisWeek : current week
     * @return from date to date
     */
    public static Date[] getNextWeekRange(Date thisWeek) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            // set to next week
            calendar.setTime(getThisWeek(thisWeek)[1]);
            // The week end is first day + 5, so adding 2 gives first day + 7. That is a day inside
            // the following week.
            calendar.add(Calendar.DAY_OF_MONTH, 2);
            arr = getThisWeek(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get from date to date of the second half of the current year
     *
     * @return from date to date (date[0] : July 1, date[1] : December 31)
     */
    public static Date[] getSixMonthAfter() {
        // The year comes from the system clock, not from an argument. Both ends are at
        // 00:00:00.000, so the end is the very start of 31 December.
        Date[] arr = new Date[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MONTH, 6);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        arr[0] = calendar.getTime();
        calendar.set(Calendar.MONTH, 11);
        calendar.set(Calendar.DAY_OF_MONTH, 31);
        arr[1] = calendar.getTime();
        return arr;
    }

    /**
     * function : get from date to date in 6 months before current month
     *
     * @return from date to date (date[0] : first date of current month - 6, date[1] : last date of month -1)
     */
    public static Date[] getSixMonthBefore() {
        Date[] arr = new Date[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 000);
        // set calendar to first day of six months before this month
        calendar.add(Calendar.MONTH, -6);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // set fromDate
        arr[0] = calendar.getTime();
        // set calendar to the last day of previous month
        calendar.add(Calendar.MONTH, 6);
        // Six months after 1 Feb is 1 Aug, and one day back is 31 Jul. The range therefore stops
        // at the end of the month before the current one.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 000);
        // set toDate
        arr[1] = calendar.getTime();
        return arr;
    }

    /**
     * function : set start of day
     *
     * @param date : date
     * @return "8:00:00 date"
     */
    public static Date getStartOfDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        // Working-day start: 08:00:00.000 on the same calendar date.
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    /**
     * function : get from date to date of this month
     *
     * @param thisMonth : current month
     * @return from date to date
     */
    public static Date[] getThisMonth(Date thisMonth) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // Worked example for 15 Mar: the start is 1 Mar 08:00 and the end is 31 Mar 17:30. A
            // null input throws inside the try block and leaves both slots null.
            calendar.setTime(thisMonth);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 00);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // set from date
            calendar.add(Calendar.DAY_OF_MONTH, -(calendar.get(Calendar.DAY_OF_MONTH) - 1));
            arr[0] = calendar.getTime();
            // set to date
            calendar.add(Calendar.MONTH, 1);
            // 1 Mar + 1 month − 1 day = 31 Mar, whatever the month length.
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            calendar.set(Calendar.HOUR_OF_DAY, 17);
            calendar.set(Calendar.MINUTE, 30);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 000);
            arr[1] = calendar.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get from date to date of current quarter
     *
     * @param thisQuarter : current quarter
     * @return from date to date
     */
    public static Date[] getThisQuarter(Date thisQuarter) {
        Date[] arr = new Date[2];
        Calendar calendar = Calendar.getInstance();
        // This method has no try block, so a null input throws to the caller. Example: 10 May has
        // MONTH 4, which is quarter 2, giving 1 Apr 08:00 to 30 Jun 17:30.
        calendar.setTime(thisQuarter);
        // calendar to get date from
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(thisQuarter);
        // calendar to get date to
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(thisQuarter);
        //get current quarter
        int month = calendar.get(Calendar.MONTH);
        if (month <= 2) { // quarter 1
            startCal.set(Calendar.MONTH, 0);
            // Day 1 keeps the chosen month from rolling over when the input day does not exist in
            // it, e.g. 31 May set to June.
            startCal.set(Calendar.DATE, 1);
            endCal.set(Calendar.MONTH, 2);
            endCal.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startCal.getTime())[0];
            arr[1] = getThisMonth(endCal.getTime())[1];
        } else if (month <= 5) { // quarter 2
            startCal.set(Calendar.MONTH, 3);
            startCal.set(Calendar.DATE, 1);
            endCal.set(Calendar.MONTH, 5);
            endCal.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startCal.getTime())[0];
            arr[1] = getThisMonth(endCal.getTime())[1];
        } else if (month <= 8) { // quarter 3
            startCal.set(Calendar.MONTH, 6);
            startCal.set(Calendar.DATE, 1);
            endCal.set(Calendar.MONTH, 8);
            endCal.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startCal.getTime())[0];
            arr[1] = getThisMonth(endCal.getTime())[1];
        } else { // quarter 4
            startCal.set(Calendar.MONTH, 9);
            startCal.set(Calendar.DATE, 1);
            endCal.set(Calendar.MONTH, 11);
            endCal.set(Calendar.DATE, 1);

            arr[0] = getThisMonth(startCal.getTime())[0];
            arr[1] = getThisMonth(endCal.getTime())[1];
        }
        return arr;
    }

    /**
     * function : get rage of this week
     *
     * @param thisWeek : current week
     * @return from date to date
     */
    public static Date[] getThisWeek(Date thisWeek) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(thisWeek);
            // This moves to the locale's first day of the same week, backwards or forwards within
            // that week.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            // get date from
            arr[0] = getStartOfDate(calendar.getTime());
            // get date to
            calendar.add(Calendar.DAY_OF_MONTH, 5);
            // The end is five days after the first day, i.e. the sixth day of the week. With a
            // Monday start the range is Monday 08:00 to Saturday 17:30; with a Sunday start it is
            // Sunday to Friday. getNextWeekRange relies on this offset.
            arr[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function: get from date to date of this year
     *
     * @param thisYear : current year
     * @return from date to date
     */
    public static Date[] getThisYear(Date thisYear) {
        Date[] arr = new Date[2];
        Calendar calendarS = Calendar.getInstance();
        calendarS.setTime(thisYear);
        // Going back DAY_OF_YEAR − 1 days reaches 1 January, e.g. 10 Mar (day 69) minus 68 days =
        // 1 Jan.
        calendarS.add(Calendar.DAY_OF_MONTH, -(calendarS.get(Calendar.DAY_OF_YEAR) - 1));
        calendarS.set(Calendar.HOUR_OF_DAY, 8);
        calendarS.set(Calendar.MINUTE, 00);
        calendarS.set(Calendar.SECOND, 0);
        calendarS.set(Calendar.MILLISECOND, 000);
        // set date from
        arr[0] = calendarS.getTime();
        // set date to
        calendarS.add(Calendar.YEAR, 1);
        // 1 Jan + 1 year − 1 day = 31 Dec 17:30.
        calendarS.add(Calendar.DAY_OF_MONTH, -1);
        calendarS.set(Calendar.HOUR_OF_DAY, 17);
        calendarS.set(Calendar.MINUTE, 30);
        calendarS.set(Calendar.SECOND, 0);
        calendarS.set(Calendar.MILLISECOND, 000);
        arr[1] = calendarS.getTime();
        return arr;
    }

    /**
     * function: get display time range
     *
     * @param context: context
     * @param startTime;start time
     * @param endTime;     end time
     * @return display time range
     */
    public static String getTimeRangeDisplay(Context context, Date startTime, Date endTime) {
        // The plain "from dd-MM-yyyy to dd-MM-yyyy" text is the fallback. It is kept when the two
        // dates fall in different years, when no named period matches, or when an exception
        // occurs.
        String timeFromTo = String.format(context.getString(R.string.statistic_from_to_date)
                , DateTimeUtils.convertDateToString(startTime, "dd-MM-yyyy")
                , DateTimeUtils.convertDateToString(endTime, "dd-MM-yyyy"));
        try {
            // get start calendar
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startTime);
            // get to time calendar
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endTime);
            // check time range to change type of time range
            if (startCal.get(Calendar.YEAR) == endCal.get(Calendar.YEAR)) {
                // check year, quarter and month to change type of time
                if (timeRangeIsYear(startCal, endCal)) {
                    // A whole year is checked before quarters and months, and a quarter before a
                    // month. Otherwise a larger period would never be named.
                    timeFromTo = String.format(context.getString(R.string.statistic_in_year), String.valueOf(startCal.get(Calendar.YEAR)));
                } else if (timeRangeIsQuarter(startCal, endCal) != -1) {
                    // timeRangeIsQuarter is called a second time here to get the number. It gives
                    // the same value as the check above.
                    timeFromTo = String.format(context.getString(R.string.statistic_quarter_in_year)
                            , String.valueOf(timeRangeIsQuarter(startCal, endCal))
                            , String.valueOf(startCal.get(Calendar.YEAR)));
                } else if (timeRangeIsMonth(startCal, endCal) != -1) {
                    // The month number is 1-based, 1..12.
                    timeFromTo = String.format(context.getString(R.string.statistic_month_in_year)
                            , String.valueOf(timeRangeIsMonth(startCal, endCal))
                            , String.valueOf(startCal.get(Calendar.YEAR)));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return timeFromTo;
    }

    /**
     * function : get today
     *
     * @param today : current day
     * @return from date to date
     */
    public static Date[] getToday(Date today) {
        Date[] arr = new Date[2];
        try {
            Calendar calendarS = Calendar.getInstance();
            calendarS.setTime(today);
            // Both bounds share the input's calendar date: 08:00 and 17:30.
            arr[0] = getStartOfDate(calendarS.getTime());
            arr[1] = getEndOfDate(calendarS.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get tomorrow range
     *
     * @param today : current day
     * @return from date to date
     */
    public static Date[] getTomorrow(Date today) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            // Adding one day rolls over month and year ends, e.g. 31 Dec → 1 Jan.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            arr[0] = getStartOfDate(calendar.getTime());
            arr[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function : get yesterday range
     *
     * @param today : current day
     * @return from date to date
     */
    public static Date[] getYesterday(Date today) {
        Date[] arr = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            arr[0] = getStartOfDate(calendar.getTime());
            arr[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return arr;
    }

    /**
     * function: check 2 time is  the same
     *
     * @param startTime : time start
     * @param endTime   : time start
     * @return true if the same
     */
    private static boolean isSameTime(Calendar startTime, Calendar endTime) {
        boolean result = false;
        try {
            // Only day, month and year are compared, and time of day is ignored. Range bounds at
            // 08:00 or 17:30 therefore still match day-level boundaries.
            if (startTime.get(Calendar.DATE) == endTime.get(Calendar.DATE)
                    && startTime.get(Calendar.MONTH) == endTime.get(Calendar.MONTH)
                    && startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR)) {
                result = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * function : get which month on time is
     *
     * @param startTime : time start
     * @param endTime   : time end
     * @return which month(1,2,3,4,5,6,7,8,9,10,11,12)
     */
    private static int timeRangeIsMonth(Calendar startTime, Calendar endTime) {
        // Returns −1 when the range is not exactly one whole calendar month.
        int result = -1;
        try {
            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
            Calendar endCal = Calendar.getInstance();
            endCal.set(Calendar.YEAR, endTime.get(Calendar.YEAR));
            for (int i = 1; i <= 12; i++) {
                // set to date = first date of each month ex: set to date = 1/1/2016, 1/2/2016, 1/3/2016,...., 1/12/2016
                startCal.set(Calendar.MONTH, i - 1);
                startCal.set(Calendar.DAY_OF_MONTH, 1);
                // The end is taken from getThisMonth, so its year follows startCal. The year set
                // on endCal just before is overwritten.
                endCal.setTime(getThisMonth(startCal.getTime())[1]);
                // check fromdate and to date is in a month?
                if (isSameTime(startTime, startCal) && isSameTime(endTime, endCal)) {
                    result = i;
                    break;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * function : get which quarter (1,2,3,4) on time is
     *
     * @param startTime : time start
     * @param endTime   : time end
     * @return quarter 1,2,3,4
     */
    private static int timeRangeIsQuarter(Calendar startTime, Calendar endTime) {
        int result = -1;
        try {
            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
            Calendar endCal = Calendar.getInstance();
            endCal.set(Calendar.YEAR, endTime.get(Calendar.YEAR));
            // End days 31, 30, 30 and 31 are the last days of March, June, September and December.
            // The result stays −1 if no quarter matches.
            for (int i = 1; i <= 4; i++) {
                if (i == 1) { // quarter 1
                    startCal.set(Calendar.MONTH, 0);
                    startCal.set(Calendar.DATE, 1);
                    endCal.set(Calendar.MONTH, 2);
                    endCal.set(Calendar.DATE, 31);
                    // check fromdate and to date is in quarter?
                    if (isSameTime(startTime, startCal) && isSameTime(endTime, endCal)) {
                        result = 1;
                        break;
                    }
                } else if (i == 2) { // quarter 2
                    startCal.set(Calendar.MONTH, 3);
                    startCal.set(Calendar.DATE, 1);
                    endCal.set(Calendar.MONTH, 5);
                    endCal.set(Calendar.DATE, 30);
                    // check fromdate and to date is in quarter?
                    if (isSameTime(startTime, startCal) && isSameTime(endTime, endCal)) {
                        result = 2;
                        break;
                    }
                } else if (i == 3) { // quarter 3
                    startCal.set(Calendar.MONTH, 6);
                    startCal.set(Calendar.DATE, 1);
                    endCal.set(Calendar.MONTH, 8);
                    endCal.set(Calendar.DATE, 30);
                    // check fromdate and to date is in quarter?
                    if (isSameTime(startTime, startCal) && isSameTime(endTime, endCal)) {
                        result = 3;
                        break;
                    }
                } else { // quarter 4
                    startCal.set(Calendar.MONTH, 9);
                    startCal.set(Calendar.DATE, 1);
                    endCal.set(Calendar.MONTH, 11);
                    endCal.set(Calendar.DATE, 31);
                    // check fromdate and to date is in quarter?
                    if (isSameTime(startTime, startCal) && isSameTime(endTime, endCal)) {
                        result = 4;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * function: check time range is year ? xem khoangr thời gian đó có phải là năm nào không
     *
     * @param startTime : time start
     * @param endTime   : time end
     * @return true if time range is year, false in otherwise
     */
    private static boolean timeRangeIsYear(Calendar startTime, Calendar endTime) {
        // True only when the start is 1 January and the end is 31 December, compared by date only.
        boolean result = false;

        try {
            Calendar startCal = Calendar.getInstance();
            startCal.set(Calendar.YEAR, startTime.get(Calendar.YEAR));
            startCal.set(Calendar.MONTH, 0);
            startCal.set(Calendar.DAY_OF_MONTH, 1);
            Calendar endCal = Calendar.getInstance();
            endCal.set(Calendar.YEAR, endTime.get(Calendar.YEAR));
            endCal.set(Calendar.MONTH, 11);
            endCal.set(Calendar.DAY_OF_MONTH, 31);
            if (isSameTime(startTime, startCal) && isSameTime(endTime, endCal))
                result = true;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

}
