/*
 * Defines four absence-history categories carrying codes 0 to 3 and converts between codes,
 * constants and localized labels. getType and the static getValue translate codes and constants in
 * both directions. The two getTypeString overloads resolve a label either from a constant, through
 * the application singleton, or from a raw code, through a given Context.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;

public enum AbsentTypeEnum {

    APPLY(0),
    APPLY_BY_ME(1),
    DECLINE(2),
    DECLINE_BY_ME(3);
    private int value;

    AbsentTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Codes 0 to 2 map directly; any other int, including negatives and values above 3, falls to
     * DECLINE_BY_ME, so getType(7) returns DECLINE_BY_ME.
     */
    public static AbsentTypeEnum getType(int type) {
        switch (type) {
            case 0:
                return APPLY;
            case 1:
                return APPLY_BY_ME;
            case 2:
                return DECLINE;
            default:
                return DECLINE_BY_ME;
        }
    }

    /**
     * A null argument makes the enum switch throw NullPointerException before any string lookup.
     */
    public static String getTypeString(AbsentTypeEnum absentTypeEnum) {
        switch (absentTypeEnum) {
            case APPLY:
                return AmiswordApplication.getInstance().getString(R.string.absent_history_apply_type);
            case APPLY_BY_ME:
                return AmiswordApplication.getInstance().getString(R.string.absent_history_apply_by_me_type);
            case DECLINE:
                return AmiswordApplication.getInstance().getString(R.string.absent_history_decline_type);
            default:
                return AmiswordApplication.getInstance().getString(R.string.absent_history_decline_by_me_type);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Ham get value
     */
    public static int getValue(AbsentTypeEnum absentTypeEnum) {
        switch (absentTypeEnum) {
            case APPLY:
                return 0;
            case APPLY_BY_ME:
                return 1;
            case DECLINE:
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Uses the same fallback as getType, so a code such as 5 gets the DECLINE_BY_ME label.
     */
    public static String getTypeString(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.absent_history_apply_type);
            case 1:
                return context.getString(R.string.absent_history_apply_by_me_type);
            case 2:
                return context.getString(R.string.absent_history_decline_type);
            default:
                return context.getString(R.string.absent_history_decline_by_me_type);
        }
    }
}
