package vn.com.cyretro.amisworld.viewcontroller.more.taskreport;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * TaskReportFilterDateHelper - Get các khoảng thời gian
 */
public class TaskReportFilterDateHelper {
    /**
     * get thời điểm kết thúc trong ngày
     *
     * @param date ngày cần get
     * @return thời điểm kết thúc trong ngày
     */
    public static Date getEndOfDate(Date date) {
        // Null in gives null out. The day ends at 17:30:00.000 in the default time zone; e.g. day
        // 15 at 10:42 becomes day 15 at 17:30.
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    /**
     * get thời điểm bắt đầu trong ngày
     *
     * @param date ngày cần get
     * @return thời điểm bắt đầu trong ngày
     */
    public static Date getStartOfDate(Date date) {
        // Null in gives null out. The day starts at 08:00:00.000, so ranges built here run from
        // 08:00 to 17:30; e.g. day 15 at 10:42 becomes day 15 at 08:00.
        if (date == null) return null;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    /**
     * Hàm get ra thời gian của tháng
     *
     * @param date ngày cần get
     * @return Khoảng thời gian của tháng
     */
    public static Date[] getThisMonth(Date date) {
        // Returns [first day 08:00, last day 17:30] of the month holding the date. Any exception,
        // including one from a null date, is handled here and leaves the slots null.
        Date[] dayMonth = new Date[2];
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Moves back by day-of-month minus one days; e.g. day 15 adds -14 and lands on day 1.
            c.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_MONTH) + 1);
            dayMonth[0] = c.getTime();
            // From day 1, one month forward then one day back gives the last day, so month length
            // and leap years are covered; e.g. February 1 goes to March 1, then to February 28 or
            // 29.
            c.add(Calendar.MONTH, +1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            c.set(Calendar.HOUR_OF_DAY, 17);
            c.set(Calendar.MINUTE, 30);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            dayMonth[1] = c.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dayMonth;
    }

    /**
     * Hàm get ra thời gian của quý
     *
     * @param date  ngày cần get
     * @return Khoảng thời gian của quý
     */

    public static Date[] getThisQuarter(Date date) {
        // Returns [first day of the quarter 08:00, last day 17:30] in the year of the date. There
        // is no catch here, so a null date or other failure reaches the caller.
        Date[] dayMonth = new Date[2];
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(date);
        Calendar eDate = Calendar.getInstance();
        eDate.setTime(date);

        // Calendar.MONTH is zero-based, so the comparisons use the JANUARY..DECEMBER constants
        // rather than 1..12.
        int currentMonth = c.get(Calendar.MONTH);

        if (currentMonth <= Calendar.MARCH) {           // Quý 1
            // Day is pinned to 1 together with the month before any read, so an input such as day
            // 31 cannot roll June into July; getThisMonth then widens each to its month's first or
            // last day.
            sDate.set(Calendar.MONTH, Calendar.JANUARY);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.MARCH);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        } else if (currentMonth <= Calendar.JUNE) {     // Quý 2
            sDate.set(Calendar.MONTH, Calendar.APRIL);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.JUNE);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        } else if (currentMonth <= Calendar.SEPTEMBER) { // Quý 3
            sDate.set(Calendar.MONTH, Calendar.JULY);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.SEPTEMBER);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        } else {                                        // Quý 4
            sDate.set(Calendar.MONTH, Calendar.OCTOBER);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.DECEMBER);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        }

        return dayMonth;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của quý trước
     */
    public static Date[] getLastQuarter(Date date) {
        // Returns the quarter before the one holding the date, crossing into the previous year
        // when needed.
        Date[] dayMonth = new Date[2];
        Calendar c = Calendar.getInstance();
        c.setTime(getThisQuarter(date)[0]);
        // One day before the quarter's first day is the last day of the previous quarter; e.g.
        // January 1 becomes December 31 of the previous year, which selects Q4 of that year.
        c.add(Calendar.DATE, -1);
        Calendar sDate = Calendar.getInstance();
        sDate.setTime(c.getTime());
        Calendar eDate = Calendar.getInstance();
        eDate.setTime(c.getTime());

        int lastMonth = c.get(Calendar.MONTH);

        if (lastMonth <= Calendar.MARCH) {              // Quý 1
            sDate.set(Calendar.MONTH, Calendar.JANUARY);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.MARCH);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        } else if (lastMonth <= Calendar.JUNE) {        // Quý 2
            sDate.set(Calendar.MONTH, Calendar.APRIL);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.JUNE);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        } else if (lastMonth <= Calendar.SEPTEMBER) {   // Quý 3
            sDate.set(Calendar.MONTH, Calendar.JULY);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.SEPTEMBER);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        } else {                                        // Quý 4
            sDate.set(Calendar.MONTH, Calendar.OCTOBER);
            sDate.set(Calendar.DAY_OF_MONTH, 1);
            eDate.set(Calendar.MONTH, Calendar.DECEMBER);
            eDate.set(Calendar.DAY_OF_MONTH, 1);
            dayMonth[0] = getThisMonth(sDate.getTime())[0];
            dayMonth[1] = getThisMonth(eDate.getTime())[1];
        }

        return dayMonth;
    }

    /**
     * Hàm get ra thời gian của năm
     *
     * @param date  ngày cần get
     * @return Khoảng thời gian của năm
     */
    public static Date[] getThisYear(Date date) {
        // Returns [January 1 08:00, December 31 17:30] of the date's year. There is no catch, so
        // failures reach the caller.
        Date[] time = new Date[2];
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Steps back day-of-year minus one days to January 1; e.g. day-of-year 45 adds -44.
        c.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_YEAR) + 1);
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        time[0] = c.getTime();
        // One year forward then one day back gives December 31 of the same year.
        c.add(Calendar.YEAR, +1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 17);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        time[1] = c.getTime();
        return time;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của năm trước
     */
    public static Date[] getLastYear(Date date) {
        Date[] time = new Date[2];
        Calendar c = Calendar.getInstance();
        c.setTime(getThisYear(date)[0]);
        // January 1 minus one day is December 31 of the previous year; stepping back by its
        // day-of-year minus one reaches that year's January 1. The 08:00 time from getThisYear
        // carries over to the start.
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_YEAR) + 1);
        time[0] = c.getTime();
        c.add(Calendar.YEAR, +1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        c.set(Calendar.HOUR_OF_DAY, 17);
        c.set(Calendar.MINUTE, 30);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        time[1] = c.getTime();
        return time;
    }

    /**
     * Hàm get ra thời gian của tuần
     *
     * @param date  ngày cần get
     * @return Khoảng thời gian của tuần
     */
    public static Date[] getThisWeek(Date date) {
        // The week starts on the locale's first day of week, so the range depends on the device
        // locale; the end is six days after the start.
        Date[] days = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
            days[0] = getStartOfDate(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 6);
            days[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return days;
    }

    /**
     * Hàm get ra thời gian của ngày
     *
     * @param date ngày cần get
     * @return Khoảng thời gian của ngày
     */
    public static Date[] getToday(Date date) {
        Date[] startEndTime = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            startEndTime[0] = getStartOfDate(calendar.getTime());
            startEndTime[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return startEndTime;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của ngày hôm qua
     */

    public static Date[] getYesterday(Date date) {
        Date[] startEndTime = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Calendar.add rolls across month and year boundaries, so the first of a month yields
            // the last day of the previous one.
            calendar.add(Calendar.DATE, -1);
            startEndTime[0] = getStartOfDate(calendar.getTime());
            startEndTime[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return startEndTime;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của ngày mai
     */
    public static Date[] getTomorrow(Date date) {
        Date[] startEndTime = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.DATE, 1);
            startEndTime[0] = getStartOfDate(calendar.getTime());
            startEndTime[1] = getEndOfDate(calendar.getTime());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return startEndTime;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của tuần sau
     */
    public static Date[] getNextWeekRange(Date date) {
        Date[] nextWeek = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getThisWeek(date)[1]);
            // Two days after the end of this week lands inside the following week, which
            // getThisWeek then expands to its full range.
            calendar.add(Calendar.DATE, 2);
            nextWeek = getThisWeek(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return nextWeek;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của tuần trước
     */
    public static Date[] getLastWeekRange(Date date) {
        Date[] lastWeek = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getThisWeek(date)[0]);
            // The day before this week's first day lies in the previous week.
            calendar.add(Calendar.DATE, -1);
            lastWeek = getThisWeek(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return lastWeek;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của tháng sau
     */
    public static Date[] getNextMonth(Date date) {
        Date[] time = new Date[2];
        try {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.setTime(date);
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // Snapping to day 1 before adding a month keeps the day from being clamped; e.g. from
            // January 31 the start becomes February 1 and the end, March 1 minus one day, February
            // 28 or 29.
            c.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_MONTH) + 1);
            c.add(Calendar.MONTH, +1);
            time[0] = c.getTime();
            c.add(Calendar.MONTH, +1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            c.set(Calendar.HOUR_OF_DAY, 17);
            c.set(Calendar.MINUTE, 30);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            time[1] = c.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return time;
    }

    /**
     * @param date ngày cần get
     * @return Khoảng thời gian của tháng trước
     */
    public static Date[] getLastMonth(Date date) {
        Date[] time = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(getThisMonth(date)[0]);
            // The day before the first of this month is the last day of the previous month, which
            // is then snapped back to its day 1.
            calendar.add(Calendar.DATE, -1);

            Calendar c = Calendar.getInstance();
            c.setTime(calendar.getTime());
            c.set(Calendar.HOUR_OF_DAY, 8);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DAY_OF_MONTH, -c.get(Calendar.DAY_OF_MONTH) + 1);
            time[0] = c.getTime();
            c.add(Calendar.MONTH, +1);
            c.add(Calendar.DAY_OF_MONTH, -1);
            c.set(Calendar.HOUR_OF_DAY, 17);
            c.set(Calendar.MINUTE, 30);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            time[1] = c.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return time;
    }

    /**
     * @return Khoảng thời gian của 6 tháng trước
     */
    public static Date[] getSixMonthBefore() {
        // Covers the six whole months before the current one, always relative to now; e.g. from a
        // day in August the range is February 1 08:00 to July 31 17:30.
        Date[] time = new Date[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.MONTH, -6);
        // The day is pinned to 1 after the month shift, so a clamped day such as August 31 to
        // February 28 still starts on the 1st.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        time[0] =  calendar.getTime();
        calendar.add(Calendar.MONTH, 6);
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        time[1] =  calendar.getTime();

        return time;
    }

    /**
     * @return Khoảng thời gian của 6 tháng tới
     */
    public static Date[] getSixMonthAfter() {
        Date[] time = new Date[2];
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, 1);
        time[0] =  calendar.getTime();
        calendar.add(Calendar.MONTH, 6);
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 30);
        time[1] =  calendar.getTime();
        return time;
    }

    /**
     * Get ra thời điểm quý của một thời gian đã cho
     *
     * @param startDate thời điểm bắt đầu
     * @param endDate   thời điểm kết thúc
     * @return thời điểm quý của một thời gian đã cho nểu đúng 1 trong 4 quý, = -1 nêu không
     */
    private static int timeRangeIsQuarter(Calendar startDate, Calendar endDate) {
        // Returns 1 to 4 when the range's start and end calendar days match a whole quarter, else
        // -1. The reference dates take their year from the given range, so quarters of any year
        // match.
        int result = -1;
        try {
            Calendar sDate = Calendar.getInstance();
            sDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            Calendar eDate = Calendar.getInstance();
            eDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR));
            for (int i = 1; i <= 4; i++) {
                if (i == 1) {
                    sDate.set(Calendar.MONTH, Calendar.JANUARY);
                    sDate.set(Calendar.DAY_OF_MONTH, 1);
                    eDate.set(Calendar.MONTH, Calendar.MARCH);
                    eDate.set(Calendar.DAY_OF_MONTH, 31);
                    if (isSameTime(startDate, sDate) && isSameTime(endDate, eDate)) {
                        return 1;
                    }
                } else {
                    if (i == 2) {
                        sDate.set(Calendar.MONTH, Calendar.APRIL);
                        sDate.set(Calendar.DAY_OF_MONTH, 1);
                        eDate.set(Calendar.MONTH, Calendar.JUNE);
                        eDate.set(Calendar.DAY_OF_MONTH, 30);
                        if (isSameTime(startDate, sDate) && isSameTime(endDate, eDate)) {
                            return 2;
                        }
                    } else {
                        if (i == 3) {
                            sDate.set(Calendar.MONTH, Calendar.JULY);
                            sDate.set(Calendar.DAY_OF_MONTH, 1);
                            eDate.set(Calendar.MONTH, Calendar.SEPTEMBER);
                            eDate.set(Calendar.DAY_OF_MONTH, 30);
                            if (isSameTime(startDate, sDate) && isSameTime(endDate, eDate)) {
                                return 3;
                            }
                        } else {
                            sDate.set(Calendar.MONTH, Calendar.OCTOBER);
                            sDate.set(Calendar.DAY_OF_MONTH, 1);
                            eDate.set(Calendar.MONTH, Calendar.DECEMBER);
                            eDate.set(Calendar.DAY_OF_MONTH, 31);
                            if (isSameTime(startDate, sDate) && isSameTime(endDate, eDate)) {
                                return 4;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Hàm kiểm tra thời gian hai ngày cho vào có cùng ngày, tháng, năm hay không
     */
    private static boolean isSameTime(Calendar date1, Calendar date2) {
        // Compares day, month and year only; time of day is ignored, so 08:00 and 17:30 bounds
        // match. A null argument is handled and yields false.
        boolean result = false;
        try {
            if (date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH) && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH) && date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)) {
                result = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Get ra thời điểm tháng của một thời gian đã cho
     *
     * @param startDate thời điểm bắt đầu
     * @param endDate   thời điểm kết thúc
     * @return thời điểm tháng của một thời gian đã cho nểu đúng 1 trong 12 tháng, = -1 nêu không
     */
    private static int timeRangeIsMonth(Calendar startDate, Calendar endDate) {
        // Returns the 1-based month number when the range is one whole month of the start date's
        // year, else -1. The end day comes from getThisMonth, so month length is respected.
        int result = -1;
        try {
            Calendar sDate = Calendar.getInstance();
            sDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            Calendar eDate = Calendar.getInstance();
            eDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR));
            for (int i = 1; i <= 12; i++) {
                sDate.set(Calendar.MONTH, i - 1);
                sDate.set(Calendar.DAY_OF_MONTH, 1);
                eDate.setTime(getThisMonth(sDate.getTime())[1]);
                if (isSameTime(startDate, sDate) && isSameTime(endDate, eDate)) {
                    return i;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Hàm kiểm tra khoảng thời gian nhập vào có phải là 1 năm hay không
     */
    private static boolean timeRangeIsYear(Calendar startDate, Calendar endDate) {
        // True only for January 1 to December 31 of the given range's year, since the reference
        // dates take their year from the range.
        boolean result = false;
        try {
            Calendar sDate = Calendar.getInstance();
            sDate.set(Calendar.YEAR, startDate.get(Calendar.YEAR));
            sDate.set(Calendar.MONTH, 0);
            sDate.set(Calendar.DAY_OF_MONTH, 1);

            Calendar eDate = Calendar.getInstance();
            eDate.set(Calendar.YEAR, endDate.get(Calendar.YEAR));
            eDate.set(Calendar.MONTH, 11);
            eDate.set(Calendar.DAY_OF_MONTH, 31);

            if (isSameTime(startDate, sDate) && isSameTime(endDate, eDate)) {
                result = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Hàm get ra giá trị chuỗi khoảng thời gian cho vào
     * @param startDate thời điểm bắt đầu
     * @param endDate thời điểm kết thúc
     * @return Chuỗi get ra
     */
    public static String getTimeRangeDisplay(Context context, Date startDate, Date endDate) {
        // The from-to text is the fallback; it is kept for ranges spanning two years or matching
        // no whole period.
        String startDateStr = DateTimeUtils.convertDateToString(startDate, "dd-MM-yyyy");
        String endDateStr = DateTimeUtils.convertDateToString(endDate, "dd-MM-yyyy");
        String result = String.format(context.getString(R.string.statistic_from_to_date), startDateStr, endDateStr);
        try {
            Calendar cStartDate = Calendar.getInstance();
            cStartDate.setTime(startDate);

            Calendar cEndDate = Calendar.getInstance();
            cEndDate.setTime(endDate);

            // Checked in order year, quarter, month, so a whole year is never labelled as a
            // quarter or month.
            if (cStartDate.get(Calendar.YEAR) == cEndDate.get(Calendar.YEAR)) {
                if (timeRangeIsYear(cStartDate, cEndDate)) {
                    result = String.format(context.getString(R.string.statistic_in_year), String.valueOf(cStartDate.get(Calendar.YEAR)));
                } else if (timeRangeIsQuarter(cStartDate, cEndDate) != -1) {
                    result = String.format(context.getString(R.string.statistic_quarter_in_year), String.valueOf(timeRangeIsQuarter(cStartDate, cEndDate)), String.valueOf(cStartDate.get(Calendar.YEAR)));
                }else if(timeRangeIsMonth(cStartDate, cEndDate) != -1){
                    result = String.format(context.getString(R.string.statistic_month_in_year), String.valueOf(timeRangeIsMonth(cStartDate, cEndDate)), String.valueOf(cStartDate.get(Calendar.YEAR)));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
}
