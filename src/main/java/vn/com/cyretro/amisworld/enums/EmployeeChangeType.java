/*
 * Maps the MONTH, QUARTER and YEAR codes for employee-change views to labels and steps between
 * them in a loop. getNextType goes MONTH, QUARTER, YEAR and back to MONTH, and getPreviousType
 * goes the other way. For an unknown code, getDisplay shows the month label and both step methods
 * return MONTH.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;

public class EmployeeChangeType {
    public static final int MONTH = 0;
    public static final int QUARTER = 1;
    public static final int YEAR = 2;

    /**
     * Looks up strings through the application singleton rather than a Context from the caller.
     */
    public static String getDisplay(int type) {
        String value;
        switch (type) {
            case MONTH:
                value = AmiswordApplication.getInstance().getString(R.string.employee_count_month);
                break;
            case QUARTER:
                value = AmiswordApplication.getInstance().getString(R.string.employee_count_quarter);
                break;
            case YEAR:
                value = AmiswordApplication.getInstance().getString(R.string.employee_count_year);
                break;
            default:
                value = AmiswordApplication.getInstance().getString(R.string.employee_count_month);
                break;
        }
        return value;
    }

    /**
     * Undoes getNextType: QUARTER (1) gives MONTH (0), and MONTH wraps round to YEAR (2).
     */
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
     * MONTH and QUARTER share one template, filled with time as decimal text, so time 3 gives "3".
     * YEAR needs no number. Any other code fills the template with the lowercased month label, so
     * time is ignored.
     */
    public static String getDisplayCurrentType(Context context, int type, int time) {
        switch (type) {
            case MONTH:
            case QUARTER:
                return String.format(context.getString(R.string.employee_change_current_type), String.valueOf(time));
            case YEAR:
                return context.getString(R.string.employee_change_type_year);
            default:
                return String.format(context.getString(R.string.employee_change_current_type),
                        context.getString(R.string.employee_count_month).toLowerCase());
        }
    }


}
