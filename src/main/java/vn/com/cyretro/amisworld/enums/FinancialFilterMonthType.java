/*
 * Describes the twelve months as filter options for financial views: a label for each, a list of
 * all twelve, and the date range of a chosen month. The codes double as java.util.Calendar MONTH
 * values. getTimeRange writes a code straight into a Calendar before handing it to
 * DateTimeHelper.getThisMonth. Out-of-range codes fall back to January in both getDisplayString
 * and getTimeRange.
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

public class FinancialFilterMonthType {
    /**
     * Zero-based like Calendar.JANUARY to Calendar.DECEMBER, so these codes go to
     * Calendar.set(Calendar.MONTH, ...) unchanged; renumbering them would shift every range.
     */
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

    /**
     * The January label is loaded before the switch, which has no default branch, so any code
     * outside 0 to 11 returns January's text.
     */
    public static String getDisplayString(Context context, int monthType) {
        String text = context.getString(R.string.financial_filter_jan);
        try {
            switch (monthType) {
                case JAN:
                    text = context.getString(R.string.financial_filter_jan);
                    break;
                case FEB:
                    text = context.getString(R.string.financial_filter_feb);
                    break;
                case MAR:
                    text = context.getString(R.string.financial_filter_mar);
                    break;
                case APR:
                    text = context.getString(R.string.financial_filter_apr);
                    break;
                case MAY:
                    text = context.getString(R.string.financial_filter_may);
                    break;
                case JUN:
                    text = context.getString(R.string.financial_filter_jun);
                    break;
                case JUL:
                    text = context.getString(R.string.financial_filter_jul);
                    break;
                case AUG:
                    text = context.getString(R.string.financial_filter_aus);
                    break;
                case SEP:
                    text = context.getString(R.string.financial_filter_sep);
                    break;
                case OCT:
                    text = context.getString(R.string.financial_filter_oct);
                    break;
                case NOV:
                    text = context.getString(R.string.financial_filter_nov);
                    break;
                case DEC:
                    text = context.getString(R.string.financial_filter_dec);
                    break;
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return text;
    }

    /**
     * Loops over codes 0 to 11, giving twelve entries in calendar order, each paired with its
     * label.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> list = new ArrayList<>();
        try {
            for (int i = JAN; i <= DEC; i++) {
                list.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return list;
    }

    /**
     * Only the month is replaced, after the day of month is set to 1. Year and time of day come from
     * the current clock, so the result follows the current year.
     */
    public static Date[] getTimeRange(int month) {
        Calendar calendar = Calendar.getInstance();
        // This must come before the month is set, because Calendar is lenient by default. On 31
        // March, setting February without it would give 31 February, which rolls over into early
        // March and returns March's range.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Each case writes its own code as the month, which works because the codes equal
        // Calendar's month numbers. For example, JUN (5) gives 1 June of the current year.
        switch (month) {
            case JAN:
                calendar.set(Calendar.MONTH, JAN);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case FEB:
                calendar.set(Calendar.MONTH, FEB);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case MAR:
                calendar.set(Calendar.MONTH, MAR);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case APR:
                calendar.set(Calendar.MONTH, APR);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case MAY:
                calendar.set(Calendar.MONTH, MAY);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case JUN:
                calendar.set(Calendar.MONTH, JUN);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case JUL:
                calendar.set(Calendar.MONTH, JUL);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case AUG:
                calendar.set(Calendar.MONTH, AUG);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case SEP:
                calendar.set(Calendar.MONTH, SEP);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case OCT:
                calendar.set(Calendar.MONTH, OCT);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case NOV:
                calendar.set(Calendar.MONTH, NOV);
                return DateTimeHelper.getThisMonth(calendar.getTime());
            case DEC:
                calendar.set(Calendar.MONTH, DEC);
                return DateTimeHelper.getThisMonth(calendar.getTime());
        }
        // Reached only for codes outside 0 to 11, which get January of the current year.
        calendar.set(Calendar.MONTH, JAN);
        return DateTimeHelper.getThisMonth(calendar.getTime());
    }
}
