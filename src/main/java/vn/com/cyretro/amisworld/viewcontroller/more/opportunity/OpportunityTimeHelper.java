package vn.com.cyretro.amisworld.viewcontroller.more.opportunity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * Builds calendar-day ranges as Date pairs. A start is 00:00:00.000 and an end is 23:59:00.000 of
 * the last day, in the default time zone. Index 0 is the start and index 1 the end.
 */
public class OpportunityTimeHelper {

    /**
     * Null gives null. The seconds are set to 0, not 59, so an end value is one minute short of
     * midnight.
     */
    public static Date getEndOfDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        /* tranh truong hop hieu chinh gio may, phut, giay ve khong */
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    /**
     * Both entries stay null when the date is null: setTime throws and the catch swallows it. The
     * Monday is the one on or before the given date.
     */
    public static Date[] getFirstDayToNow(Date date) {//Thứ 2 tới hôm nay
        Date[] dateTime = new Date[2];
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);

            // The end is taken before the calendar is moved back.
            dateTime[1] = getEndOfDate(cal.getTime());

            cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7));

            dateTime[0] = getStartOfDate(cal.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    /**
     * Example: 17 May gives 1 May 00:00 to 17 May 23:59. A null date leaves both entries null.
     */
    public static Date[] getFirstMonthToNow(Date date) {//ngày 1 tới ngày hôm nay
        Date[] dateTime = new Date[2];
        try {
            Calendar cal = Calendar.getInstance();
            cal.clear();
            cal.setTime(date);

            dateTime[1] = getEndOfDate(cal.getTime());

            int dayCurrentMonth = cal.get(Calendar.DATE);
            // Adding -16 on day 17 lands on day 1 and never crosses a month.
            cal.add(Calendar.DATE, -dayCurrentMonth + 1);
            dateTime[0] = getStartOfDate(cal.getTime());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    /**
     * There is no catch, so a null date throws. The end comes from the device clock, not from the
     * given date.
     */
    public static Date[] getFirstQuarterToNow(Date date) {//ngày 1 tới ngày hôm nay
        Date[] dateTime = new Date[2];

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        dateTime[1] = getEndOfDate(Calendar.getInstance().getTime());

        // MONTH is zero-based: 0-2 is Q1, 3-5 Q2, 6-8 Q3, 9-11 Q4. Example: May (4) starts at 1
        // April 00:00.
        int month = cal.get(Calendar.MONTH);

        if (month <= 2) { //quý I
            calendar.set(Calendar.MONTH, 0);
            calendar.set(Calendar.DATE, 1);
            dateTime[0] = getThisMonth(calendar.getTime())[0];
        } else if (month <= 5) {
            calendar.set(Calendar.MONTH, 3);
            calendar.set(Calendar.DATE, 1);
            dateTime[0] = getThisMonth(calendar.getTime())[0];
        } else if (month <= 8) {
            calendar.set(Calendar.MONTH, 6);
            calendar.set(Calendar.DATE, 1);
            dateTime[0] = getThisMonth(calendar.getTime())[0];
        } else {
            calendar.set(Calendar.MONTH, 9);
            calendar.set(Calendar.DATE, 1);
            dateTime[0] = getThisMonth(calendar.getTime())[0];
        }
        return dateTime;
    }

    public static Date[] getFirstYearToNow(Date date) {//ngày 1/1 tới hôm nay
        Date[] dateTime = new Date[2];

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        dateTime[1] = getEndOfDate(cal.getTime());

        // Example: 5 March in a non-leap year is day 64, and adding -63 gives 1 January.
        int dayCurrentYear = cal.get(Calendar.DAY_OF_YEAR);
        cal.add(Calendar.DATE, -dayCurrentYear + 1);
        dateTime[0] = getStartOfDate(cal.getTime());

        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date[] getLastMonth(Date date) {//Đầu tháng cuối đến cuối tháng cuối
        Date[] dateTime = new Date[2];
        try {

            Calendar calX = Calendar.getInstance();
            // Example: 15 March gives 1 March, then 28 or 29 February, then 1 February. Adding a
            // month and taking a day off gives the last day of February.
            calX.setTime(getThisMonth(date)[0]);
            //lùi về 1 ngày của tháng cũ
            calX.add(Calendar.DAY_OF_MONTH, -1);
            //lùi về ngày đầu tháng
            int dayCurrentMonth = calX.get(Calendar.DATE);
            calX.add(Calendar.DATE, -dayCurrentMonth + 1);
            dateTime[0] = getStartOfDate(calX.getTime());

            calX.add(Calendar.MONTH, 1);
            calX.add(Calendar.DAY_OF_MONTH, -1);

            dateTime[1] = getEndOfDate(calX.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    /**
     * The day before this quarter starts always lies in the previous quarter. For Q1 that is 31
     * December of the previous year.
     */
    public static Date[] getLastQuarter(Date date) {//Quý trước
        Date[] dateTime;
        Calendar calX = Calendar.getInstance();
        calX.setTime(getThisQuarter(date)[0]);
        //lùi về 1 ngày của tháng cũ
        calX.add(Calendar.DAY_OF_MONTH, -1);

        dateTime = getThisQuarter(calX.getTime());

        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date[] getLastWeekRange(Date date) {//Tuần trước
        Date[] dateTime = new Date[2];
        try {
            //lùi về ngày đầu tuần
            Calendar calX = Calendar.getInstance();
            // The day before this week's start is handed back to getThisWeek. On failure both
            // entries stay null, because the array is only replaced on success.
            calX.setTime(getThisWeek(date)[0]);
            //lùi 1 ngày về tuần trước
            calX.add(Calendar.DAY_OF_MONTH, -1);

            dateTime = getThisWeek(calX.getTime());

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date[] getLastYear(Date date) {//Đầu năm trước đến cuối năm trước

        Date[] dateTime = new Date[2];

        Calendar calX = Calendar.getInstance();
        // Example: any 2024 date gives 31 Dec 2023, then 1 Jan 2023. Adding a year and taking a
        // day off gives 31 Dec 2023.
        calX.setTime(getThisYear(date)[0]);
        //lùi về 1 ngày của năm cũ
        calX.add(Calendar.DAY_OF_MONTH, -1);
        //lùi về ngày đầu năm
        int dayCurrentYear = calX.get(Calendar.DAY_OF_YEAR);
        calX.add(Calendar.DATE, -dayCurrentYear + 1);
        dateTime[0] = getStartOfDate(calX.getTime());

        //lùi về cuối năm
        calX.add(Calendar.YEAR, 1);
        calX.add(Calendar.DATE, -1);

        dateTime[1] = getEndOfDate(calX.getTime());

        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date getStartOfDate(Date date) {// set ve dau ngay
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTime(date);
        /* tranh truong hop hieu chinh gio may, phut, giay ve khong */
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.setTimeZone(TimeZone.getDefault());
        return calendar.getTime();
    }

    public static Date[] getThisMonth(Date date) {//Đầu tháng tới cuối tháng
        Date[] dateTime = new Date[2];
        try {
            Calendar calX = Calendar.getInstance();
            calX.clear();
            calX.setTime(date);

            calX.set(Calendar.HOUR_OF_DAY, 0);
            calX.set(Calendar.MINUTE, 0);
            calX.set(Calendar.SECOND, 0);
            calX.set(Calendar.MILLISECOND, 0);

            // set ve ngay dau thang
            int dayCurrentMonth = calX.get(Calendar.DATE);
            // This moves back to day 1 within the same month. Example: day 20 gets -19.
            calX.add(Calendar.DATE, (-dayCurrentMonth + 1));
            dateTime[0] = calX.getTime();
            //lùi về ngày cuối tháng
            calX.add(Calendar.MONTH, 1);
            calX.add(Calendar.DAY_OF_MONTH, -1);

            calX.set(Calendar.HOUR_OF_DAY, 23);
            calX.set(Calendar.MINUTE, 59);
            calX.set(Calendar.SECOND, 0);
            calX.set(Calendar.MILLISECOND, 0);

            dateTime[1] = calX.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    public static Date[] getThisQuarter(Date date) {//Đầu quý đến cuối quý
        Date[] dateTime = new Date[2];

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        Calendar calendarFrom = Calendar.getInstance();
        calendarFrom.setTime(date);

        Calendar calendarTo = Calendar.getInstance();
        calendarTo.setTime(date);

        int month = cal.get(Calendar.MONTH);

        // MONTH and DATE are both set before any getTime. This lets a 31st, when moved into a
        // shorter month, resolve to day 1 instead of rolling over. Example: 20 August gives 1 July
        // 00:00 to 30 September 23:59.
        if (month <= 2) { //quý I
            calendarFrom.set(Calendar.MONTH, 0);
            calendarFrom.set(Calendar.DATE, 1);
            calendarTo.set(Calendar.MONTH, 2);
            calendarTo.set(Calendar.DATE, 1);

            dateTime[0] = getThisMonth(calendarFrom.getTime())[0];
            dateTime[1] = getThisMonth(calendarTo.getTime())[1];
        } else if (month <= 5) {
            calendarFrom.set(Calendar.MONTH, 3);
            calendarFrom.set(Calendar.DATE, 1);
            calendarTo.set(Calendar.MONTH, 5);
            calendarTo.set(Calendar.DATE, 1);

            dateTime[0] = getThisMonth(calendarFrom.getTime())[0];
            dateTime[1] = getThisMonth(calendarTo.getTime())[1];
        } else if (month <= 8) {
            calendarFrom.set(Calendar.MONTH, 6);
            calendarFrom.set(Calendar.DATE, 1);
            calendarTo.set(Calendar.MONTH, 8);
            calendarTo.set(Calendar.DATE, 1);

            dateTime[0] = getThisMonth(calendarFrom.getTime())[0];
            dateTime[1] = getThisMonth(calendarTo.getTime())[1];
        } else {
            calendarFrom.set(Calendar.MONTH, 9);
            calendarFrom.set(Calendar.DATE, 1);
            calendarTo.set(Calendar.MONTH, 11);
            calendarTo.set(Calendar.DATE, 1);

            dateTime[0] = getThisMonth(calendarFrom.getTime())[0];
            dateTime[1] = getThisMonth(calendarTo.getTime())[1];
        }
        return dateTime;
    }

    public static Date[] getThisWeek(Date date) {//Đầu tuần tới cuối tuần

        Date[] dateTime = new Date[2];
        try {
            //Xét từ ngày hiện tại
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            //Xét thứ 2 đầu tuần
            c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            // This is the Monday on or before the given date, whatever the locale's week start; the
            // range runs Monday to Sunday, seven days.
            // lấy mốc thứ 2 là from ngay
            dateTime[0] = getStartOfDate(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 6);
            // lấy mốc cn là to ngay
            dateTime[1] = getEndOfDate(c.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date[] getThisYear(Date date) {//Đầu năm tới cuối năm
        Date[] dateTime = new Date[2];

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        //set ve dau nam
        int dayCurrentYear = cal.get(Calendar.DAY_OF_YEAR);
        cal.add(Calendar.DATE, -dayCurrentYear + 1);
        dateTime[0] = getStartOfDate(cal.getTime());

        //set ve cuoi nam
        cal.add(Calendar.YEAR, 1);
        cal.add(Calendar.DATE, -1);
        dateTime[1] = getEndOfDate(cal.getTime());

        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date[] getToday(Date date) { //Mốc từ ngày tới ngày
        Date[] dateTime = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dateTime[0] = getStartOfDate(calendar.getTime());
            dateTime[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }

    @SuppressWarnings("Duplicates")
    public static Date[] getYesterday(Date date) {//Từ trước 1 ngày tới trước 1 ngày
        Date[] dateTime = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Adding a day count rolls over months and years, so 1 January gives 31 December.
            calendar.add(Calendar.DATE, -1);
            dateTime[0] = getStartOfDate(calendar.getTime());
            dateTime[1] = getEndOfDate(calendar.getTime());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateTime;
    }
}
