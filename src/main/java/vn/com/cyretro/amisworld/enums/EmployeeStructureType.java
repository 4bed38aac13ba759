/*
 * Labels five breakdowns of employee structure and steps through them in a fixed loop. getNextType
 * and getPreviousType undo each other, so stepping forward then back returns the starting type.
 * getDisplay gives the bare label, and getDisplayCurrentType puts the lowercased label into a
 * shared template. Unknown codes show the age label in both display methods and step to GENDER in
 * both directions.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;

public class EmployeeStructureType {
    /**
     * The numeric values 0 to 4 are not the loop order; that order is set only by the two step
     * methods.
     */
    public static final int AGE = 0;
    public static final int GENDER = 1;
    public static final int SENIORITY = 2;
    public static final int MARRIED = 3;
    public static final int LEVEL = 4;

    /**
     * AGE has no case of its own and shares the default branch with unknown codes.
     */
    public static String getDisplay(Context context, int type) {
        String display;
        switch (type) {
            case GENDER:
                display = context.getString(R.string.employee_structure_gender);
                break;
            case SENIORITY:
                display = context.getString(R.string.employee_structure_seniority);
                break;
            case MARRIED:
                display = context.getString(R.string.employee_structure_married);
                break;
            case LEVEL:
                display = context.getString(R.string.employee_structure_level);
                break;
            default:
                display = context.getString(R.string.employee_structure_age);
                break;
        }
        return display;
    }

    // Cycle order: AGE -> MARRIED -> SENIORITY -> GENDER -> LEVEL -> AGE
    public static int getPreviousType(int type) {
        // LEVEL has no case and takes the default, which gives GENDER, its predecessor. An unknown
        // code also gives GENDER.
        switch (type) {
            case AGE:
                return LEVEL;
            case GENDER:
                return SENIORITY;
            case SENIORITY:
                return MARRIED;
            case MARRIED:
                return AGE;
            default:
                return GENDER;
        }
    }

    /**
     * SENIORITY has no case and takes the default, which gives GENDER, its successor. An unknown
     * code also gives GENDER.
     */
    public static int getNextType(int type) {
        switch (type) {
            case AGE:
                return MARRIED;
            case GENDER:
                return LEVEL;
            case LEVEL:
                return AGE;
            case MARRIED:
                return SENIORITY;
            default:
                return GENDER;
        }
    }

    /**
     * Each case lowercases the label with the device's default locale before formatting it into
     * the template. AGE and unknown codes produce the same string.
     */
    public static String getDisplayCurrentType(Context context, int type) {
        String display;
        switch (type) {
            case AGE:
                display = String.format(context.getString(R.string.employee_structure_current_type), context.getString(R.string.employee_structure_age).toLowerCase());
                break;
            case LEVEL:
                display = String.format(context.getString(R.string.employee_structure_current_type), context.getString(R.string.employee_structure_level).toLowerCase());
                break;
            case GENDER:
                display = String.format(context.getString(R.string.employee_structure_current_type), context.getString(R.string.employee_structure_gender).toLowerCase());
                break;
            case MARRIED:
                display = String.format(context.getString(R.string.employee_structure_current_type), context.getString(R.string.employee_structure_married).toLowerCase());
                break;
            case SENIORITY:
                display = String.format(context.getString(R.string.employee_structure_current_type), context.getString(R.string.employee_structure_seniority).toLowerCase());
                break;
            default:
                display = String.format(context.getString(R.string.employee_structure_current_type), context.getString(R.string.employee_structure_age).toLowerCase());
                break;
        }
        return display;
    }


}
