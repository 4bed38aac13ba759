/*
 * Maps the int codes 0 to 30 for date-filter presets to concrete date ranges, to display labels,
 * and back from a range to a code. getTimeRange turns a code into a two-element Date array, mostly
 * by passing the current date to OpportunityTimeHelper. checkTimeInRange does the reverse by
 * building each preset's range for the current moment and returning the first one that equals the
 * given range. getDateRangeDisplay, getDateRangeTextValue and getListTimeTypeFilter turn codes
 * into string resources for display and for a pick list. No state is kept between calls, so every
 * range result depends on the clock at the moment of the call.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.OpportunityTimeHelper;

public class OpportunityFilterDateType {

    /**
     * The values run without gaps from 0 to 30. getListTimeTypeFilter walks them by value, so a
     * new preset needs the next free number and a matching change to that loop's bound.
     */
    public static final int TODAY = 0;
    public static final int THIS_WEEK = 1;
    public static final int FIRST_DAY_TO_NOW = 2;
    public static final int THIS_MONTH = 3;
    public static final int FIRST_MONTH_TO_NOW = 4;
    public static final int THIS_QUARTER = 5;
    public static final int FIRST_QUARTER_TO_NOW = 6;
    public static final int THIS_YEAR = 7;
    public static final int FIRST_YEAR_TO_NOW = 8;
    public static final int JAN = 9;
    public static final int FEB = 10;
    public static final int MAR = 11;
    public static final int APR = 12;
    public static final int MAY = 13;
    public static final int JUN = 14;
    public static final int JUL = 15;
    public static final int AUG = 16;
    public static final int SEP = 17;
    public static final int OCT = 18;
    public static final int NOV = 19;
    public static final int DEC = 20;
    public static final int QUARTER_I = 21;
    public static final int QUARTER_II = 22;
    public static final int QUARTER_III = 23;
    public static final int QUARTER_IV = 24;
    public static final int YESTERDAY = 25;
    public static final int LAST_WEEK = 26;
    public static final int LAST_MONTH = 27;
    public static final int LAST_QUARTER = 28;
    public static final int LAST_YEAR = 29;
    /**
     * Code for a range that matches no preset: checkTimeInRange returns it when nothing matches,
     * getTimeRange gives today's range for it, and getDateRangeTextValue labels it with the custom
     * text.
     */
    public static final int OTHER = 30;


    /**
     * Returns the preset code whose range, built at call time, equals timeRange to the minute at
     * both ends, or OTHER when none does or any step throws.
     */
    public static int checkTimeInRange(Date[] timeRange) {
        int result = OTHER;
        try {
            // The clock is read once here for the helper-built presets; the month and quarter
            // presets go through getTimeRange, which reads the clock again.
            Date now = Calendar.getInstance().getTime();
            // Checks run in this order and the first match wins. For example, in January
            // THIS_MONTH and JAN both come from getThisMonth on a January date of the current
            // year, so THIS_MONTH is found first and JAN is only returned for January when checked
            // in another month.
            if (isSameTimeRange(timeRange, OpportunityTimeHelper.getToday(now))) {
                result = TODAY;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getThisWeek(now))
                    || isSameTimeRange(timeRange, OpportunityTimeHelper.getThisWeek(now))) {
                result = THIS_WEEK;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getFirstDayToNow(now))) {
                result = FIRST_DAY_TO_NOW;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getThisMonth(now))) {
                result = THIS_MONTH;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getFirstMonthToNow(now))) {
                result = FIRST_MONTH_TO_NOW;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getThisQuarter(now))) {
                result = THIS_QUARTER;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getFirstQuarterToNow(now))) {
                result = FIRST_QUARTER_TO_NOW;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getThisYear(now))) {
                result = THIS_YEAR;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getFirstYearToNow(now))) {
                result = FIRST_YEAR_TO_NOW;
            } else if (isSameTimeRange(timeRange, getTimeRange(JAN))) {
                result = JAN;
            } else if (isSameTimeRange(timeRange, getTimeRange(FEB))) {
                result = FEB;
            } else if (isSameTimeRange(timeRange, getTimeRange(MAR))) {
                result = MAR;
            } else if (isSameTimeRange(timeRange, getTimeRange(APR))) {
                result = APR;
            } else if (isSameTimeRange(timeRange, getTimeRange(MAY))) {
                result = MAY;
            } else if (isSameTimeRange(timeRange, getTimeRange(JUN))) {
                result = JUN;
            } else if (isSameTimeRange(timeRange, getTimeRange(JUL))) {
                result = JUL;
            } else if (isSameTimeRange(timeRange, getTimeRange(AUG))) {
                result = AUG;
            } else if (isSameTimeRange(timeRange, getTimeRange(SEP))) {
                result = SEP;
            } else if (isSameTimeRange(timeRange, getTimeRange(OCT))) {
                result = OCT;
            } else if (isSameTimeRange(timeRange, getTimeRange(NOV))) {
                result = NOV;
            } else if (isSameTimeRange(timeRange, getTimeRange(DEC))) {
                result = DEC;
            } else if (isSameTimeRange(timeRange, getTimeRange(QUARTER_I))) {
                result = QUARTER_I;
            } else if (isSameTimeRange(timeRange, getTimeRange(QUARTER_II))) {
                result = QUARTER_II;
            } else if (isSameTimeRange(timeRange, getTimeRange(QUARTER_III))) {
                result = QUARTER_III;
            } else if (isSameTimeRange(timeRange, getTimeRange(QUARTER_IV))) {
                result = QUARTER_IV;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getYesterday(now))) {
                result = YESTERDAY;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getLastWeekRange(now))) {
                result = LAST_WEEK;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getLastMonth(now))) {
                result = LAST_MONTH;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getLastQuarter(now))) {
                result = LAST_QUARTER;
            } else if (isSameTimeRange(timeRange, OpportunityTimeHelper.getLastYear(now))) {
                result = LAST_YEAR;
            }
        } catch (Exception e) {
            // The exception is reported and the result stays OTHER.
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Returns the label for a preset code. For OTHER or any code outside 0 to 29 it returns the
     * two dates formatted with dateFormat and placed into the from-to template.
     */
    public static String getDateRangeDisplay(Context context, int timeType, Date fromDate, Date toDate, String dateFormat) {
        // The fallback text is built before the try block, so an error while formatting it is not
        // caught here. The fallback is also used when a label lookup inside the switch throws.
        String result = String.format((context.getString(R.string.relate_application_from_to_date)), (DateTimeUtils.convertDateToString(fromDate, dateFormat)), (DateTimeUtils.convertDateToString(toDate, dateFormat)));
        try {
            switch (timeType) {
                case TODAY:
                    return context.getString(R.string.deadline_today);
                case THIS_WEEK:
                    return context.getString(R.string.deadline_this_week);
                case FIRST_DAY_TO_NOW:
                    return context.getString(R.string.first_day_to_now);
                case THIS_MONTH:
                    return context.getString(R.string.deadline_this_month);
                case FIRST_MONTH_TO_NOW:
                    return context.getString(R.string.first_month_to_now);
                case THIS_QUARTER:
                    return context.getString(R.string.deadline_this_quarter);
                case FIRST_QUARTER_TO_NOW:
                    return context.getString(R.string.first_quarter_to_now);
                case THIS_YEAR:
                    return context.getString(R.string.deadline_this_year);
                case FIRST_YEAR_TO_NOW:
                    return context.getString(R.string.first_year_to_now);
                case JAN:
                    return context.getString(R.string.financial_filter_jan);
                case FEB:
                    return context.getString(R.string.financial_filter_feb);
                case MAR:
                    return context.getString(R.string.financial_filter_mar);
                case APR:
                    return context.getString(R.string.financial_filter_apr);
                case MAY:
                    return context.getString(R.string.financial_filter_may);
                case JUN:
                    return context.getString(R.string.financial_filter_jun);
                case JUL:
                    return context.getString(R.string.financial_filter_jul);
                case AUG:
                    return context.getString(R.string.financial_filter_aus);
                case SEP:
                    return context.getString(R.string.financial_filter_sep);
                case OCT:
                    return context.getString(R.string.financial_filter_oct);
                case NOV:
                    return context.getString(R.string.financial_filter_nov);
                case DEC:
                    return context.getString(R.string.financial_filter_dec);
                case QUARTER_I:
                    return context.getString(R.string.quarter_1);
                case QUARTER_II:
                    return context.getString(R.string.quarter_2);
                case QUARTER_III:
                    return context.getString(R.string.quarter_3);
                case QUARTER_IV:
                    return context.getString(R.string.quarter_4);
                case YESTERDAY:
                    return context.getString(R.string.yesterday);
                case LAST_WEEK:
                    return context.getString(R.string.deadline_last_week);
                case LAST_MONTH:
                    return context.getString(R.string.deadline_last_month);
                case LAST_QUARTER:
                    return context.getString(R.string.deadline_last_quarter);
                case LAST_YEAR:
                    return context.getString(R.string.deadline_last_year);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Returns the label for a code. Unlike getDateRangeDisplay, it shows the custom-filter text
     * instead of the actual dates for OTHER and unknown codes.
     */
    public static String getDateRangeTextValue(Context context, int timeType) {
        // This value survives only when a lookup inside the switch throws, because every code,
        // OTHER included, is assigned in the switch.
        String result = context.getString(R.string.deadline_other);
        try {
            switch (timeType) {
                case TODAY:
                    result = context.getString(R.string.deadline_today);
                    break;
                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week);
                    break;
                case FIRST_DAY_TO_NOW:
                    result = context.getString(R.string.first_day_to_now);
                    break;
                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month);
                    break;
                case FIRST_MONTH_TO_NOW:
                    result = context.getString(R.string.first_month_to_now);
                    break;
                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter);
                    break;
                case FIRST_QUARTER_TO_NOW:
                    result = context.getString(R.string.first_quarter_to_now);
                    break;
                case THIS_YEAR:
                    result = context.getString(R.string.deadline_this_year);
                    break;
                case FIRST_YEAR_TO_NOW:
                    result = context.getString(R.string.first_year_to_now);
                    break;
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
                    result = context.getString(R.string.quarter_1);
                    break;
                case QUARTER_II:
                    result = context.getString(R.string.quarter_2);
                    break;
                case QUARTER_III:
                    result = context.getString(R.string.quarter_3);
                    break;
                case QUARTER_IV:
                    result = context.getString(R.string.quarter_4);
                    break;
                case YESTERDAY:
                    result = context.getString(R.string.yesterday);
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
                case LAST_YEAR:
                    result = context.getString(R.string.deadline_last_year);
                    break;
                // Covers OTHER (30) and any code outside the defined range.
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
     * Builds the start and end of the range for a code from the current time. Month and quarter
     * codes use the current year, and unknown codes, OTHER included, give today's range.
     */
    public static Date[] getTimeRange(int timeType) {
        Calendar calendar = Calendar.getInstance();
        // The day is set to 1 before any month change so the month cannot roll over. On 31 March,
        // setting the month to February without this would give 31 February, which the lenient
        // Calendar moves into early March.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // A second instance is used because calendar is changed in the month and quarter cases,
        // while the relative presets need the unchanged current time.
        Date nowDate = Calendar.getInstance().getTime();
        Date[] result;
        switch (timeType) {
            case TODAY:
                result = OpportunityTimeHelper.getToday(nowDate);
                break;
            case THIS_WEEK:
                result = OpportunityTimeHelper.getThisWeek(nowDate);
                break;
            case FIRST_DAY_TO_NOW:
                result = OpportunityTimeHelper.getFirstDayToNow(nowDate);
                break;
            case THIS_MONTH:
                result = OpportunityTimeHelper.getThisMonth(nowDate);
                break;
            case FIRST_MONTH_TO_NOW:
                result = OpportunityTimeHelper.getFirstMonthToNow(nowDate);
                break;
            case THIS_QUARTER:
                result = OpportunityTimeHelper.getThisQuarter(nowDate);
                break;
            case FIRST_QUARTER_TO_NOW:
                result = OpportunityTimeHelper.getFirstQuarterToNow(nowDate);
                break;
            case THIS_YEAR:
                result = OpportunityTimeHelper.getThisYear(nowDate);
                break;
            case FIRST_YEAR_TO_NOW:
                result = OpportunityTimeHelper.getFirstYearToNow(nowDate);
                break;
            case JAN:
                // Only the month field changes. The year stays at the current value, the day of
                // month is 1, and getThisMonth then expands the date to the whole month.
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case FEB:
                calendar.set(Calendar.MONTH, Calendar.FEBRUARY);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case MAR:
                calendar.set(Calendar.MONTH, Calendar.MARCH);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case APR:
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case MAY:
                calendar.set(Calendar.MONTH, Calendar.MAY);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case JUN:
                calendar.set(Calendar.MONTH, Calendar.JUNE);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case JUL:
                calendar.set(Calendar.MONTH, Calendar.JULY);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case AUG:
                calendar.set(Calendar.MONTH, Calendar.AUGUST);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case SEP:
                calendar.set(Calendar.MONTH, Calendar.SEPTEMBER);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case OCT:
                calendar.set(Calendar.MONTH, Calendar.OCTOBER);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case NOV:
                calendar.set(Calendar.MONTH, Calendar.NOVEMBER);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            case DEC:
                calendar.set(Calendar.MONTH, Calendar.DECEMBER);
                result = OpportunityTimeHelper.getThisMonth(calendar.getTime());
                break;
            // Each quarter case sets the quarter's first month, day 1 of the current year, and
            // passes that date to getThisQuarter.
            case QUARTER_I:
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
                result = OpportunityTimeHelper.getThisQuarter(calendar.getTime());
                break;
            case QUARTER_II:
                calendar.set(Calendar.MONTH, Calendar.APRIL);
                result = OpportunityTimeHelper.getThisQuarter(calendar.getTime());
                break;
            case QUARTER_III:
                calendar.set(Calendar.MONTH, Calendar.JULY);
                result = OpportunityTimeHelper.getThisQuarter(calendar.getTime());
                break;
            case QUARTER_IV:
                calendar.set(Calendar.MONTH, Calendar.OCTOBER);
                result = OpportunityTimeHelper.getThisQuarter(calendar.getTime());
                break;
            case YESTERDAY:
                result = OpportunityTimeHelper.getYesterday(nowDate);
                break;
            case LAST_WEEK:
                result = OpportunityTimeHelper.getLastWeekRange(nowDate);
                break;
            case LAST_MONTH:
                result = OpportunityTimeHelper.getLastMonth(nowDate);
                break;
            case LAST_QUARTER:
                result = OpportunityTimeHelper.getLastQuarter(nowDate);
                break;
            case LAST_YEAR:
                result = OpportunityTimeHelper.getLastYear(nowDate);
                break;
            // OTHER and any unknown code fall back to today's range rather than failing.
            default:
                result = OpportunityTimeHelper.getToday(nowDate);
                break;
        }
        return result;
    }

    /**
     * Builds the pick list of every preset in code order, pairing each code with its
     * getDateRangeTextValue label; an exception stops the loop and returns the entries added so
     * far.
     */
    public static ArrayList<JobCriteriaEntity> getListTimeTypeFilter(Context context) {
        ArrayList<JobCriteriaEntity> result = new ArrayList<>();
        try {
            // The bound 30 includes OTHER, so the list has 31 entries and its last entry, code 30,
            // gets the custom label from the default branch.
            for (int i = 0; i <= 30; i++) {
                result.add(new JobCriteriaEntity(i, getDateRangeTextValue(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Returns true when both dates fall on the same calendar day, hour and minute in the default
     * time zone. A null date or any other error gives false.
     */
    private static boolean isSameTime(Date date1, Date date2) {
        boolean result = false;
        try {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(date1);
            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTime(date2);
            // Seconds and milliseconds are ignored, so 23:59:00 and 23:59:59 on the same day count
            // as equal.
            result = (calendar1.get(Calendar.DATE) == calendar2.get(Calendar.DATE) &&
                    calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH) &&
                    calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR) &&
                    calendar1.get(Calendar.HOUR_OF_DAY) == calendar2.get(Calendar.HOUR_OF_DAY) &&
                    calendar1.get(Calendar.MINUTE) == calendar2.get(Calendar.MINUTE));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Compares two ranges end by end. Arrays of different lengths give false without reading any
     * element, and a null or too-short array throws inside the try and gives false.
     */
    private static boolean isSameTimeRange(Date[] timeRange1, Date[] timeRange2) {
        boolean result = false;
        try {
            result = (timeRange1.length == timeRange2.length &&
                    isSameTime(timeRange1[0], timeRange2[0]) &&
                    isSameTime(timeRange1[1], timeRange2[1]));
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
}
