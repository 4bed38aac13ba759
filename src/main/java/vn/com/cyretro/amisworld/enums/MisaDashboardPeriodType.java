/*
 * Defines the time-filter codes of the financial dashboard and converts between a code, its
 * localized label and the date range it covers. getTimeRange turns a code into a from/to pair
 * through DateTimeHelper. checkTimeInRange goes the other way: it compares a picked pair against
 * each preset range by calendar day and falls back to CUSTOM. The list builders walk the code
 * numbers in loops, so months (0–11), quarters (12–15) and THIS_YEAR (16) must stay contiguous and
 * in that order. Every method is static and keeps no state between calls.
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

/**
 * Month codes match java.util.Calendar month indexes (JANUARY is 0). CUSTOM (17) is numbered
 * between THIS_YEAR (16) and THIS_QUARTER (18), which is why a loop ending at THIS_YEAR leaves out
 * CUSTOM and both "this" codes.
 */
public class MisaDashboardPeriodType {
    /*Các loại bộ lọc thời gian*/
    //tháng
    public static final int JAN = 0;
    public static final int FEB = 1;
    public static final int MAR = 2;
    public static final int APR = 3;
    public static final int MAY = 4;
    public static final int JUN = 5;
    public static final int JUL = 6;
    public static final int AUG = 7;
    public static final int SEP = 8;

    public static final int OCT = 9;
    public static final int NOV = 10;
    public static final int DEC = 11;

    //Quý
    public static final int QUARTER_I = 12;
    public static final int QUARTER_II = 13;
    public static final int QUARTER_III = 14;
    public static final int QUARTER_IV = 15;


    //Năm
    public static final int THIS_YEAR = 16;

    /**
     * Returned for any picked range that matches no preset. It is also the label for unknown
     * codes, and getTimeRange gives it the current month's range.
     */
    public static final int CUSTOM = 17;

    //Quý này
    public static final int THIS_QUARTER = 18;
    public static final int THIS_MONTH = 19;


    /**
     * Viết hàm xem có nằm trong các option không
     *
     * @return khoảng thời gian đang được chọn
     */
    public static int checkTimeInRange(Date[] times) {
        // Tests run from the widest preset to the narrowest and stop at the first match. A range
        // equal to the current month is therefore reported as THIS_MONTH before any numbered month
        // is tried, and the current quarter as THIS_QUARTER before QUARTER_I to QUARTER_IV.
        Date today = Calendar.getInstance().getTime();
        try {
            if (isSameTimeRange(times, DateTimeHelper.getThisYear(today))) {
                return THIS_YEAR;
            } else if (isSameTimeRange(times, DateTimeHelper.getThisQuarter(today))) {
                return THIS_QUARTER;
            } else if (isSameTimeRange(times, DateTimeHelper.getThisMonth(today))) {
                return THIS_MONTH;
            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(0))) {
                // Month ranges are requested with zero-based indexes 0 to 11, the same numbers as
                // the JAN–DEC codes.
                return JAN;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(1))) {
                return FEB;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(2))) {
                return MAR;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(3))) {
                return APR;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(4))) {
                return MAY;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(5))) {
                return JUN;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(6))) {
                return JUL;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(7))) {
                return AUG;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(8))) {
                return SEP;
            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(9))) {
                return OCT;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(10))) {
                return NOV;

            } else if (isSameTimeRange(times, DateTimeHelper.getMonth(11))) {
                return DEC;

            } else if (isSameTimeRange(times, DateTimeHelper.getQuarter(1))) {
                // Quarter ranges are requested with numbers 1 to 4, unlike the zero-based month
                // indexes above.
                return QUARTER_I;

            } else if (isSameTimeRange(times, DateTimeHelper.getQuarter(2))) {
                return QUARTER_II;

            } else if (isSameTimeRange(times, DateTimeHelper.getQuarter(3))) {
                return QUARTER_III;

            } else if (isSameTimeRange(times, DateTimeHelper.getQuarter(4))) {
                return QUARTER_IV;

            }
            // Reached when nothing matches, including a null or too-short array, because
            // isSameTimeRange turns those errors into false.
            return CUSTOM;
        } catch (Exception ex) {
            // An exception from DateTimeHelper is logged and the picked range is treated as
            // custom.
            MISACommon.handleException(ex);
            return CUSTOM;
        }

    }

    public static String getDisplayString(Context context, int typeFilterTime) {
        // Starting from the custom label means a failure inside the switch still yields a label,
        // as do codes with no case, such as 17 or -1.
        String result = context.getString(R.string.financial_filter_custom);
        try {
            switch (typeFilterTime) {
                case JAN:
                    result = context.getString(R.string.financial_filter_jan);
                    break;
                case FEB:
                    result = context.getString(R.string.financial_filter_feb);
                    break;
                case MAR:
                    result = context.getString(R.string.financial_filter_mar);
                    break;
                case APR:
                    result = context.getString(R.string.financial_filter_apr);
                    break;
                case MAY:
                    result = context.getString(R.string.financial_filter_may);
                    break;
                case JUN:
                    result = context.getString(R.string.financial_filter_jun);
                    break;
                case JUL:
                    result = context.getString(R.string.financial_filter_jul);
                    break;
                case AUG:
                    result = context.getString(R.string.financial_filter_aus);
                    break;

                case SEP:
                    result = context.getString(R.string.financial_filter_sep);
                    break;
                case OCT:
                    result = context.getString(R.string.financial_filter_oct);
                    break;
                case NOV:
                    result = context.getString(R.string.financial_filter_nov);
                    break;
                case DEC:
                    result = context.getString(R.string.financial_filter_dec);
                    break;
                case QUARTER_I:
                    result = context.getString(R.string.financial_filter_quarter_1);
                    break;
                case QUARTER_II:
                    result = context.getString(R.string.financial_filter_quarter_2);
                    break;
                case QUARTER_III:
                    result = context.getString(R.string.financial_filter_quarter_3);
                    break;
                case QUARTER_IV:
                    result = context.getString(R.string.financial_filter_quarter_4);
                    break;
                case THIS_YEAR:
                    result = context.getString(R.string.financial_filter_this_year);
                    break;
                case THIS_QUARTER:
                    result = context.getString(R.string.financial_filter_this_quarter);
                    break;
                case THIS_MONTH:
                    result = context.getString(R.string.financial_filter_this_month);
                    break;
                default:
                    result = context.getString(R.string.financial_filter_custom);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Order is THIS_MONTH, THIS_QUARTER, THIS_YEAR, then codes 0 to 15 (twelve months, four
     * quarters), then CUSTOM, for 20 entries. The loop bound QUARTER_IV relies on those sixteen
     * codes having no gaps. A failure midway is logged and the partly filled list is returned.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> listFilterParams = new ArrayList<>();
        try {
            listFilterParams.add(new FinancialFilterParamEntity(THIS_MONTH,
                    getDisplayString(context, THIS_MONTH)));
            listFilterParams.add(new FinancialFilterParamEntity(THIS_QUARTER,
                    getDisplayString(context, THIS_QUARTER)));
            listFilterParams.add(new FinancialFilterParamEntity(THIS_YEAR,
                    getDisplayString(context, THIS_YEAR)));
            //add 12 tháng và 4 quý
            for (int i = 0; i <= QUARTER_IV; i++) {
                listFilterParams.add(new FinancialFilterParamEntity(i,
                        getDisplayString(context, i)));
            }
            listFilterParams.add(new FinancialFilterParamEntity(CUSTOM,
                    getDisplayString(context, CUSTOM)));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return listFilterParams;
    }

    /**
     * Returns 17 entries, codes 0 to 16: the twelve months, the four quarters and THIS_YEAR.
     * CUSTOM, THIS_QUARTER and THIS_MONTH have higher codes and are left out.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParamForBottomSheet(Context context) {
        ArrayList<FinancialFilterParamEntity> listFilterParams = new ArrayList<>();
        try {
            for (int i = MisaDashboardPeriodType.JAN; i <= MisaDashboardPeriodType.THIS_YEAR; i++) {
                listFilterParams.add(new FinancialFilterParamEntity(i,
                        getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return listFilterParams;
    }

    /**
     * Works from today's date, so JAN always means January of the current year. Month and quarter
     * cases move the calendar into the target month, then DateTimeHelper widens that day to the
     * full month or quarter. THIS_MONTH, CUSTOM and unknown codes all get the current month.
     */
    public static Date[] getTimeRange(int typeFilterTime) {

        Calendar calendar = Calendar.getInstance();
        // Về ngày đầu tháng để việc đổi tháng không bị tràn sang tháng sau
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Example of why the day is first moved to 1: on 31 March, setting the month to February
        // would give 31 February. A lenient Calendar rolls that forward to 3 March (2 March in a
        // leap year), and the wrong month's range would be returned.
        switch (typeFilterTime) {
            case JAN:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case FEB:
                calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case MAR:
                calendar.set(Calendar.MONTH, Calendar.MARCH);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case APR:
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case MAY:
                calendar.set(Calendar.MONTH, Calendar.MAY);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case JUN:
                calendar.set(Calendar.MONTH, Calendar.JUNE);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case JUL:
                calendar.set(Calendar.MONTH, Calendar.JULY);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case AUG:
                calendar.set(Calendar.MONTH, Calendar.AUGUST);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case SEP:
                calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            case OCT:
                calendar.set(Calendar.MONTH, Calendar.OCTOBER);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case NOV:
                calendar.set(Calendar.MONTH, Calendar.NOVEMBER);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case DEC:
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                return DateTimeHelper.getThisMonth(calendar.getTime());

            // Each quarter is reached by moving to its first month (January, April, July, October)
            // before asking for the enclosing quarter.
            case QUARTER_I:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                return DateTimeHelper.getThisQuarter(calendar.getTime());

            case QUARTER_II:
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                return DateTimeHelper.getThisQuarter(calendar.getTime());

            case QUARTER_III:
                calendar.set(Calendar.MONTH, Calendar.JULY);
                return DateTimeHelper.getThisQuarter(calendar.getTime());

            case QUARTER_IV:
                calendar.set(Calendar.MONTH, Calendar.OCTOBER);
                return DateTimeHelper.getThisQuarter(calendar.getTime());
            case THIS_YEAR:
                return DateTimeHelper.getThisYear(calendar.getTime());
            // THIS_QUARTER and the default keep today's month, with the day already moved to the
            // 1st.
            case THIS_QUARTER:
                return DateTimeHelper.getThisQuarter(calendar.getTime());
            default:
                return DateTimeHelper.getThisMonth(calendar.getTime());
        }
    }

    /**
     * Compares only day of month, month and year in the default time zone, so two dates on the
     * same day at different hours count as equal. A null date throws inside setTime; the exception
     * is caught and logged, giving false.
     */
    private static boolean isSameTime(Date firstDate, Date secondDate) {
        boolean isSame = false;
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(firstDate);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(secondDate);
            if (calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH) &&
                    calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                    calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                return true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isSame;
    }

    /**
     * True only when both arrays have the same length and their elements 0 and 1 fall on the same
     * days; elements past index 1 are ignored. A null array, or two equal-length arrays shorter
     * than 2, throw, and the exception is caught, giving false.
     */
    private static boolean isSameTimeRange(Date[] listTimePicked, Date[] listTimeRange) {
        boolean isSame = false;
        try {
            if (listTimePicked.length == listTimeRange.length) {
                if (isSameTime(listTimePicked[0], listTimeRange[0]) && isSameTime(listTimePicked[1], listTimeRange[1])) {
                    return true;
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isSame;
    }
}
