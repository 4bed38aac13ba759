/*
 * Defines integer codes 0 to 16 for the financial report's time filter and converts between those
 * codes, their localized labels and concrete date ranges. getTimeRange turns a code into a Date
 * array from DateTimeHelper. checkTimeInRange goes the other way: it compares a given range day by
 * day against each candidate range and returns the first code that matches. getDisplayString
 * supplies the label for one code, and the two list builders call it for every code from 0 through
 * CUSTOM to build picker entries. Every comparison in checkTimeInRange goes through
 * isSameTimeRange and isSameTime, which catch their own exceptions and answer false.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.DateTimeHelper;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class FinancialSituationTimeType {

    /**
     * Codes are contiguous from TODAY (0) to CUSTOM (16), and JAN..DEC are 2..13, so a month's
     * code is its Calendar month index plus 2, e.g. MAR = 2 + 2 = 4.
     */
    public static final int TODAY = 0;
    public static final int THIS_MONTH = 1;
    public static final int JAN = 2;
    public static final int FEB = 3;
    public static final int MAR = 4;
    public static final int APR = 5;
    public static final int MAY = 6;
    public static final int JUN = 7;
    public static final int JUL = 8;
    public static final int AUG = 9;
    public static final int SEP = 10;
    public static final int OCT = 11;
    public static final int NOV = 12;
    public static final int DEC = 13;
    public static final int THIS_QUARTER = 14;
    public static final int THIS_YEAR = 15;
    /**
     * CUSTOM is the highest code: both list builders loop from 0 up to and including CUSTOM, so a
     * code placed above it would be left out of the lists.
     */
    public static final int CUSTOM = 16;

    /**
     * Kiểm tra khoảng thời gian được lựa chọn nằm trong khoảng nào
     * Trường hợp: lần đầu load dữ liệu, biết được kết quả để mở option mặc định
     *
     * @param dateRange
     * @return
     */
    public static int checkTimeInRange(Date[] dateRange) {
        // Starts as CUSTOM so that a range matching no candidate, or an error before any match,
        // yields CUSTOM.
        int timeType = CUSTOM;
        try {
            // Taken once so every candidate range below is computed from the same instant.
            Date now = Calendar.getInstance().getTime();
            // The first matching candidate wins, so if the current-month range also equals one of
            // the getMonth ranges, THIS_MONTH is returned rather than the month code; quarter and
            // year are tested next.
            if (isSameTimeRange(dateRange, DateTimeHelper.getThisMonth(now))) {
                timeType = THIS_MONTH;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getThisQuarter(now))) {
                timeType = THIS_QUARTER;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getThisYear(now))) {
                timeType = THIS_YEAR;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(0))) {
                timeType = JAN;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(1))) {
                timeType = FEB;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(2))) {
                timeType = MAR;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(3))) {
                timeType = APR;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(4))) {
                timeType = MAY;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(5))) {
                timeType = JUN;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(6))) {
                timeType = JUL;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(7))) {
                timeType = AUG;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(8))) {
                timeType = SEP;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(9))) {
                timeType = OCT;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(10))) {
                timeType = NOV;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getMonth(11))) {
                timeType = DEC;
            } else if (isSameTimeRange(dateRange, DateTimeHelper.getToday())) {
                timeType = TODAY;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return timeType;
    }

    /**
     * Lấy thông tin hiển thị trên view
     *
     * @param context
     * @param timeType
     * @return
     */
    public static String getDisplayString(Context context, int timeType) {
        // Preset to the TODAY label, which an unknown code such as 17 or -1 also gets through the
        // default branch. If getString throws inside the switch, the label set before the failure
        // is returned.
        String displayTime = context.getString(R.string.financial_filter_today);
        try {
            switch (timeType) {
                case TODAY:
                    displayTime = context.getString(R.string.financial_filter_today);
                    break;
                case THIS_MONTH:
                    displayTime = context.getString(R.string.financial_filter_this_month);
                    break;
                case JAN:
                    displayTime = context.getString(R.string.financial_filter_jan);
                    break;
                case FEB:
                    displayTime = context.getString(R.string.financial_filter_feb);
                    break;
                case MAR:
                    displayTime = context.getString(R.string.financial_filter_mar);
                    break;
                case APR:
                    displayTime = context.getString(R.string.financial_filter_apr);
                    break;
                case MAY:
                    displayTime = context.getString(R.string.financial_filter_may);
                    break;
                case JUN:
                    displayTime = context.getString(R.string.financial_filter_jun);
                    break;
                case JUL:
                    displayTime = context.getString(R.string.financial_filter_jul);
                    break;
                case AUG:
                    displayTime = context.getString(R.string.financial_filter_aus);
                    break;
                case SEP:
                    displayTime = context.getString(R.string.financial_filter_sep);
                    break;
                case OCT:
                    displayTime = context.getString(R.string.financial_filter_oct);
                    break;
                case NOV:
                    displayTime = context.getString(R.string.financial_filter_nov);
                    break;
                case DEC:
                    displayTime = context.getString(R.string.financial_filter_dec);
                    break;
                case THIS_QUARTER:
                    displayTime = context.getString(R.string.financial_filter_this_quarter);
                    break;
                case THIS_YEAR:
                    displayTime = context.getString(R.string.financial_filter_this_year);
                    break;
                case CUSTOM:
                    displayTime = context.getString(R.string.financial_filter_custom);
                    break;
                default:
                    displayTime = context.getString(R.string.financial_filter_today);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return displayTime;
    }

    /**
     * Lấy danh sách tham số lọc thời gian cho popup
     *
     * @param context
     * @return
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        // Builds one entry per code using the loop index as the code, so entry i has code i. The
        // 17 entries run TODAY, THIS_MONTH, JAN..DEC, THIS_QUARTER, THIS_YEAR, CUSTOM.
        ArrayList<FinancialFilterParamEntity> listParam = new ArrayList<>();
        try {
            for (int i = 0; i <= CUSTOM; i++) {
                // Lấy dữ liệu hiển thị
                String displayString = getDisplayString(context, i);
                FinancialFilterParamEntity param = new FinancialFilterParamEntity(i, displayString);
                listParam.add(param);
            }
        } catch (Exception e) {
            // An exception stops the loop and returns the entries built so far.
            MISACommon.handleException(e);
        }
        return listParam;
    }

    /**
     * Lấy danh sách tham số lọc thời gian cho bottomsheet
     *
     * @param context
     * @return
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParamForBottomSheet(Context context) {
        // Returns the same 17 entries, in the same order, as getListFilterParam; a change to one
        // method does not reach the other.
        ArrayList<FinancialFilterParamEntity> listParam = new ArrayList<>();
        try {
            for (int i = 0; i <= CUSTOM; i++) {
                // Lấy dữ liệu hiển thị
                String displayString = getDisplayString(context, i);
                FinancialFilterParamEntity param = new FinancialFilterParamEntity(i, displayString);
                listParam.add(param);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return listParam;
    }

    /**
     * Lấy khoảng thời gian để tính toán theo option
     *
     * @param timeType
     * @return
     */
    public static Date[] getTimeRange(int timeType) {
        // Unlike the other public methods here, this one has no catch, so an exception from
        // DateTimeHelper reaches the caller.
        Date[] timeRange;
        Calendar now = Calendar.getInstance();
        // Moving to day 1 before any MONTH change prevents lenient rollover: on the 31st, setting
        // MONTH to FEB without it gives February 31, which Calendar normalizes into early March.
        // THIS_MONTH, THIS_QUARTER and THIS_YEAR also receive this first-of-month date.
        now.set(Calendar.DAY_OF_MONTH, 1);
        switch (timeType) {
            case THIS_MONTH:
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case JAN:
                // The day is already the 1st, only the month is changed and the year stays the
                // current one, so JAN..DEC always mean months of this year.
                now.set(Calendar.MONTH, 0);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case FEB:
                now.set(Calendar.MONTH, 1);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case MAR:
                now.set(Calendar.MONTH, 2);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case APR:
                now.set(Calendar.MONTH, 3);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case MAY:
                now.set(Calendar.MONTH, 4);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case JUN:
                now.set(Calendar.MONTH, 5);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case JUL:
                now.set(Calendar.MONTH, 6);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case AUG:
                now.set(Calendar.MONTH, 7);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case SEP:
                now.set(Calendar.MONTH, 8);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case OCT:
                now.set(Calendar.MONTH, 9);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case NOV:
                now.set(Calendar.MONTH, 10);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case DEC:
                now.set(Calendar.MONTH, 11);
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
            case THIS_QUARTER:
                timeRange = DateTimeHelper.getThisQuarter(now.getTime());
                break;
            case THIS_YEAR:
                timeRange = DateTimeHelper.getThisYear(now.getTime());
                break;
            // CUSTOM has no range of its own here and shares TODAY's range from getToday.
            case TODAY:
            case CUSTOM:
                timeRange = DateTimeHelper.getToday();
                break;
            // Unknown codes, e.g. 17 or -1, fall back to the current month's range, while
            // getDisplayString gives them the TODAY label.
            default:
                timeRange = DateTimeHelper.getThisMonth(now.getTime());
                break;
        }
        return timeRange;
    }



    /* ----------------------------------------- */
    /* ------------ PRIVATE METHOD ------------- */
    /* ----------------------------------------- */

    /**
     * Kiểm tra 2 date (ngày) có bằng nhau không
     *
     * @param d1
     * @param d2
     * @return
     */
    private static boolean isSameTime(Date d1, Date d2) {
        boolean isSame = false;
        try {
            // Both calendars use the default time zone and locale, so the compared day, month and
            // year are those seen on the device. Time of day is ignored, e.g. 08:00 and 23:59 on
            // the same date count as equal.
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(d1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(d2);
            if (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH)
                    && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                    && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                isSame = true;
            }
        } catch (Exception e) {
            // A null date makes setTime throw; the exception is handled here and false is
            // returned.
            MISACommon.handleException(e);
        }
        return isSame;
    }

    /**
     * Kiểm tra 2 khoảng thời gian có giống nhau không
     *
     * @param timeRange_1
     * @param timeRange_2
     * @return
     */
    private static boolean isSameTimeRange(Date[] timeRange_1, Date[] timeRange_2) {
        boolean isSame = false;
        try {
            // Only the first two elements are compared. Arrays of equal length but shorter than
            // two throw and yield false, and elements past index 1 are ignored. A null array also
            // throws here, so checkTimeInRange returns CUSTOM for a null range.
            if (timeRange_1.length == timeRange_2.length
                    && isSameTime(timeRange_1[0], timeRange_2[0])
                    && isSameTime(timeRange_1[1], timeRange_2[1])) {
                isSame = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isSame;
    }
}
