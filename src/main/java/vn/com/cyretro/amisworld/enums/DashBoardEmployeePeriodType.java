/*
 * Maps six reporting periods between three forms: int codes 0 to 5, the text values ThisMonth,
 * ThisFiscal, ThisYear, LastMonth, LastFiscal and LASTFISCALYEAR, and localized labels.
 * getTypeByValue and getValueByType convert between code and text, getDisplayString and
 * getDisplayByValue produce the label from either form, and getListFilterParam lists every code
 * with its label. Each method falls back to the this-month form when its input matches nothing.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.FinancialFilterParamEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DashBoardEmployeePeriodType {
    public static final int THIS_MONTH = 0;
    public static final int THIS_QUARTER = 1;
    public static final int THIS_YEAR = 2;
    public static final int LAST_MONTH = 3;
    public static final int LAST_QUARTER = 4;
    public static final int LAST_YEAR = 5;

    public static String getDisplayString(Context context, int type) {
        // Codes outside 0 to 5 return this this-month label; an exception from a lookup is handled
        // and the last assigned label is returned.
        String reult = context.getString(R.string.deadline_this_month);
        try {
            if (type == 0) {
                reult = context.getString(R.string.deadline_this_month);
            } else if (type == 1) {
                reult = context.getString(R.string.deadline_this_quarter);
            } else if (type == 2) {
                reult = context.getString(R.string.deadline_this_year);
            } else if (type == 3) {
                reult = context.getString(R.string.deadline_last_month);
            } else if (type == 4) {
                reult = context.getString(R.string.deadline_last_quarter);
            } else if (type == 5) {
                reult = context.getString(R.string.deadline_last_year);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    /**
     * Matching ignores case, so "lastfiscal" and "LastFiscal" both give the last-quarter label;
     * ThisFiscal gives the this-quarter label and LASTFISCALYEAR the last-year label, while
     * unknown text gives the this-month label.
     */
    public static String getDisplayByValue(Context context, String value) {
        String reult = context.getString(R.string.deadline_this_month);
        try {
            // A null value throws NullPointerException here, which the catch below handles, so the
            // this-month label is returned.
            if (value.equalsIgnoreCase("ThisMonth")) {
                reult = context.getString(R.string.deadline_this_month);
            } else if (value.equalsIgnoreCase("ThisFiscal")) {
                reult = context.getString(R.string.deadline_this_quarter);
            } else if (value.equalsIgnoreCase("ThisYear")) {
                reult = context.getString(R.string.deadline_this_year);
            } else if (value.equalsIgnoreCase("LastMonth")) {
                reult = context.getString(R.string.deadline_last_month);
            } else if (value.equalsIgnoreCase("LastFiscal")) {
                reult = context.getString(R.string.deadline_last_quarter);
            } else if (value.equalsIgnoreCase("LASTFISCALYEAR")) {
                reult = context.getString(R.string.deadline_last_year);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    public static ArrayList<FinancialFilterParamEntity> getListFilterParam(Context context) {
        ArrayList<FinancialFilterParamEntity> financialFilterParamArr = new ArrayList<>();
        try {
            // Builds six entries in code order, from (0, this month) to (5, last year).
            for (int i = 0; i <= 5; i++) {
                financialFilterParamArr.add(new FinancialFilterParamEntity(i, DashBoardEmployeePeriodType.getDisplayString(context, i)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return financialFilterParamArr;
    }

    /**
     * Inverse of getValueByType: "ThisYear" gives 2 and getValueByType(2) gives "ThisYear" back.
     * Unknown or null text yields 0, the same as ThisMonth, so a bad value cannot be told apart
     * from a real this-month choice.
     */
    public static int getTypeByValue(Context context, String value) {
        int reult = 0;
        try {
            if (value.equalsIgnoreCase("ThisMonth")) {
                reult = 0;
            } else if (value.equalsIgnoreCase("ThisFiscal")) {
                reult = 1;
            } else if (value.equalsIgnoreCase("ThisYear")) {
                reult = 2;
            } else if (value.equalsIgnoreCase("LastMonth")) {
                reult = 3;
            } else if (value.equalsIgnoreCase("LastFiscal")) {
                reult = 4;
            } else if (value.equalsIgnoreCase("LASTFISCALYEAR")) {
                reult = 5;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return reult;
    }

    /**
     * Needs no try block since it only compares ints; codes outside 0 to 5 return "ThisMonth", and
     * the returned strings must stay spelled as the value-based methods expect, though those
     * ignore case.
     */
    public static String getValueByType(Context context, int type) {
        String reult = "ThisMonth";
        if (type == 0) {
            reult = "ThisMonth";
        } else if (type == 1) {
            reult = "ThisFiscal";
        } else if (type == 2) {
            reult = "ThisYear";
        } else if (type == 3) {
            reult = "LastMonth";
        } else if (type == 4) {
            reult = "LastFiscal";
        } else if (type == 5) {
            reult = "LASTFISCALYEAR";
        }
        return reult;
    }
}
