/*
 * Maps dashboard period choices between three forms: an int code from 0 to 8, a server string such
 * as "ThisFiscal", and a localized label. A server string is matched case-insensitively and
 * resolved to a label, to a Date[] range built around the current moment, or to an int code.
 * getValueByType turns an int code back into the server string. getListFilterParam builds the
 * picker list from getDisplayString's labels. Unknown inputs fall back to a default value rather
 * than an error, and caught exceptions go to MISACommon.handleException.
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
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.OpportunityTimeHelper;

public class DashBoardPeriodType {

    /**
     * Codes THIS_WEEK (0) to LAST_YEAR (7) must stay contiguous because getListFilterParam loops
     * over that range; TO_DAY (8) sits outside the loop and is added separately.
     */
    public static final int THIS_WEEK = 0;
    public static final int THIS_MONTH = 1;
    public static final int THIS_QUARTER = 2;
    public static final int THIS_YEAR = 3;
    public static final int LAST_WEEK = 4;
    public static final int LAST_MONTH = 5;
    public static final int LAST_QUARTER = 6;
    public static final int LAST_YEAR = 7;
    public static final int TO_DAY = 8;

    /**
     * Turns a server period string into its localized label; matching ignores case, so "thisweek"
     * and "ThisWeek" give the same label. The context is only used to read string resources.
     */
    public static String getDisplayByValue(Context context, String typeValue) {
        // This default label is read before the try block, so it is already set when an unknown
        // typeValue matches no branch or a null typeValue throws.
        String timeStr= context.getString(R.string.deadline_this_week);
        try {
            if (typeValue.equalsIgnoreCase("ThisWeek")) {
                timeStr = context.getString(R.string.deadline_this_week);
            } else if (typeValue.equalsIgnoreCase("ThisMonth")) {
                timeStr = context.getString(R.string.deadline_this_month);
            } else if (typeValue.equalsIgnoreCase("ThisFiscal")) {
                // The server's "ThisFiscal" and "LastFiscal" map to the quarter labels, and
                // "LASTFISCALYEAR" maps to the last-year label; every lookup in this class uses
                // the same pairing.
                timeStr = context.getString(R.string.deadline_this_quarter);
            } else if (typeValue.equalsIgnoreCase("ThisYear")) {
                timeStr = context.getString(R.string.deadline_this_year);
            } else if (typeValue.equalsIgnoreCase("LastWeek")) {
                timeStr = context.getString(R.string.deadline_last_week);
            } else if (typeValue.equalsIgnoreCase("LastMonth")) {
                timeStr = context.getString(R.string.deadline_last_month);
            } else if (typeValue.equalsIgnoreCase("LastFiscal")) {
                timeStr = context.getString(R.string.deadline_last_quarter);
            } else if (typeValue.equalsIgnoreCase("LASTFISCALYEAR")) {
                timeStr = context.getString(R.string.deadline_last_year);
            } else if (typeValue.equalsIgnoreCase("ToDay")) {
                timeStr = context.getString(R.string.deadline_today);
            }
        }catch (Exception e){
            // A null typeValue throws NullPointerException on the first comparison; it is reported
            // here and the default label is returned.
            MISACommon.handleException(e);
        }
        return timeStr;
    }

    /**
     * Resolves a server period string to a Date[] range relative to the current time; the context
     * argument is not read.
     */
    public static Date[] getDateRangeByValue(Context context, String typeValue){
        Calendar now = Calendar.getInstance();
        Date nowDate  = now.getTime();
        // Unmatched strings, and a null typeValue, return this month's range from DateTimeHelper,
        // while matched strings get their range from OpportunityTimeHelper. This default differs
        // from the this-week default of the label lookups.
        Date[] rangeDate = DateTimeHelper.getThisMonth(nowDate);
        try {
            if (typeValue.equalsIgnoreCase("ThisWeek")) {
                rangeDate= OpportunityTimeHelper.getThisWeek(nowDate);
            } else if (typeValue.equalsIgnoreCase("ThisMonth")) {
                rangeDate= OpportunityTimeHelper.getThisMonth(nowDate);
            } else if (typeValue.equalsIgnoreCase("ThisFiscal")) {
                rangeDate= OpportunityTimeHelper.getThisQuarter(nowDate);
            } else if (typeValue.equalsIgnoreCase("ThisYear")) {
                rangeDate= OpportunityTimeHelper.getThisYear(nowDate);
            } else if (typeValue.equalsIgnoreCase("LastWeek")) {
                rangeDate= OpportunityTimeHelper.getLastWeekRange(nowDate);
            } else if (typeValue.equalsIgnoreCase("LastMonth")) {
                rangeDate= OpportunityTimeHelper.getLastMonth(nowDate);
            } else if (typeValue.equalsIgnoreCase("LastFiscal")) {
                rangeDate= OpportunityTimeHelper.getLastQuarter(nowDate);
            } else if (typeValue.equalsIgnoreCase("LASTFISCALYEAR")) {
                rangeDate= OpportunityTimeHelper.getLastYear(nowDate);
            } else if (typeValue.equalsIgnoreCase("ToDay")) {
                rangeDate= OpportunityTimeHelper.getToday(nowDate);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return rangeDate;
    }

    /**
     * Gives the same labels as getDisplayByValue but is keyed by int code; codes outside 0 to 8
     * get the this-week label.
     */
    public static String getDisplayString(Context context, int typeID) {
        String timeStr= context.getString(R.string.deadline_this_week);
        try {
            if (typeID == THIS_WEEK) {
                timeStr = context.getString(R.string.deadline_this_week);
            } else if (typeID == THIS_MONTH) {
                timeStr = context.getString(R.string.deadline_this_month);
            } else if (typeID == THIS_QUARTER) {
                timeStr = context.getString(R.string.deadline_this_quarter);
            } else if (typeID == THIS_YEAR) {
                timeStr = context.getString(R.string.deadline_this_year);
            } else if (typeID == LAST_WEEK) {
                timeStr = context.getString(R.string.deadline_last_week);
            } else if (typeID == LAST_MONTH) {
                timeStr = context.getString(R.string.deadline_last_month);
            } else if (typeID == LAST_QUARTER) {
                timeStr = context.getString(R.string.deadline_last_quarter);
            } else if (typeID == LAST_YEAR) {
                timeStr = context.getString(R.string.deadline_last_year);
            } else if (typeID == TO_DAY) {
                timeStr = context.getString(R.string.deadline_today);
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return timeStr;
    }

    /**
     * Builds nine entries. TO_DAY comes first, then codes 0 through 7 in numeric order, so the
     * list reads today, this week, this month, this quarter, this year, last week, last month,
     * last quarter, last year.
     */
    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> lst = new ArrayList<>();
        try {
            lst.add(new FinancialFilterParamEntity(TO_DAY, getDisplayString(context, TO_DAY)));
            for(int i = THIS_WEEK; i <= LAST_YEAR; i++){
                lst.add(new FinancialFilterParamEntity(i, getDisplayString(context, i)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return lst;
    }
    /**
     * Inverse of getTypeByValue. For example, THIS_QUARTER (2) gives "ThisFiscal", and
     * getTypeByValue on that string returns 2 again. Unknown codes give "ThisWeek"; context is
     * unused and there is no try block.
     */
    public static String getValueByType(Context context, int typeID) {
        String value= "ThisWeek";
        if(typeID==THIS_WEEK) {
            value= "ThisWeek";
        }
        else if(typeID==THIS_MONTH) {
            value= "ThisMonth";
        }
        else if(typeID==THIS_QUARTER) {
            value= "ThisFiscal";
        }
        else if(typeID==THIS_YEAR) {
            value= "ThisYear";
        }
        else if(typeID==LAST_WEEK) {
            value= "LastWeek";
        }
        else if(typeID==LAST_MONTH) {
            value= "LastMonth";
        }
        else if(typeID==LAST_QUARTER) {
            value= "LastFiscal";
        }
        else if(typeID==LAST_YEAR) {
            value="LASTFISCALYEAR";
        }
        else if(typeID==TO_DAY) {
            value= "ToDay";
        }

        return value;

    }

    /**
     * Resolves a server string to its int code, ignoring case. Unknown strings, and a null value
     * whose NullPointerException is caught, give 0, which is THIS_WEEK.
     */
    public static int getTypeByValue(Context context, String value) {
        int typeID= 0;
        try {
            if (value.equalsIgnoreCase("ThisWeek")) {
                typeID = THIS_WEEK;
            } else if (value.equalsIgnoreCase("ThisMonth")) {
                typeID = THIS_MONTH;
            } else if (value.equalsIgnoreCase("ThisFiscal")) {
                typeID = THIS_QUARTER;
            } else if (value.equalsIgnoreCase("ThisYear")) {
                typeID = THIS_YEAR;
            } else if (value.equalsIgnoreCase("LastWeek")) {
                typeID = LAST_WEEK;
            } else if (value.equalsIgnoreCase("LastMonth")) {
                typeID = LAST_MONTH;
            } else if (value.equalsIgnoreCase("LastFiscal")) {
                typeID = LAST_QUARTER;
            } else if (value.equalsIgnoreCase("LASTFISCALYEAR")) {
                typeID = LAST_YEAR;
            } else if (value.equalsIgnoreCase("ToDay")) {
                typeID = TO_DAY;
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return typeID;
    }

}
