/*
 * Uses the same MONTH, QUARTER and YEAR loop as the employee-change helpers, but for employee
 * counts. Labels come from the caller's Context, and getDisplayCurrentType uses count-specific
 * templates. For an unknown code, getDisplay gives the month label and both step methods return
 * MONTH.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;

public class EmployeeCountType {
    public static final int MONTH = 0;
    public static final int QUARTER = 1;
    public static final int YEAR = 2;

    public static String getDisplay(Context context,int type) {
        String value;
        switch (type) {
            case MONTH:
                value = context.getString(R.string.employee_count_month);
                break;
            case QUARTER:
                value = context.getString(R.string.employee_count_quarter);
                break;
            case YEAR:
                value = context.getString(R.string.employee_count_year);
                break;
            default:
                value = context.getString(R.string.employee_count_month);
                break;
        }
        return value;
    }

    public static int getPreviousType(int type) {
        switch (type) {
            case MONTH:
                return YEAR;
            case QUARTER:
                return MONTH;
            case YEAR:
                return QUARTER;
            default:
                return MONTH;
        }
    }

    /**
     * Steps forward through MONTH (0), QUARTER (1) and YEAR (2), then wraps back to MONTH.
     */
    public static int getNextType(int type) {
        switch (type) {
            case MONTH:
                return QUARTER;
            case QUARTER:
                return YEAR;
            case YEAR:
                return MONTH;
            default:
                return MONTH;
        }
    }

    /**
     * Every code except YEAR fills the template with time as decimal text, and that includes MONTH
     * and unknown values. For example, QUARTER with time 2 puts "2" into the template. YEAR
     * returns a fixed label and ignores time.
     */
    public static String getDisplayCurrentType(Context context, int type, int time) {
        switch (type) {
            case QUARTER:
                return String.format(context.getString(R.string.employee_count_current_type), String.valueOf(time));
            case YEAR:
                return context.getString(R.string.employee_count_type_year);
            default:
                return String.format(context.getString(R.string.employee_count_current_type), String.valueOf(time));
        }
    }


}
