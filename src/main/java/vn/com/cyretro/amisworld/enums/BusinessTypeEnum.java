/*
 * Defines four business-request categories with codes 0 to 3, converts between codes and
 * constants, and fetches the localized label either from the application singleton or from a
 * caller-supplied Context.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;

public enum BusinessTypeEnum {

    APPLY(0),
    APPLY_BY_ME(1),
    DECLINE(2),
    DECLINE_BY_ME(3);
    private int value;

    BusinessTypeEnum(int value) {
        this.value = value;
    }

    /**
     * Codes 0, 1 and 2 map directly; any other int, such as -1 or 4, yields DECLINE_BY_ME.
     */
    public static BusinessTypeEnum getType(int type) {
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
     * Passing null throws NullPointerException from the enum switch before any lookup.
     */
    public static String getTypeString(BusinessTypeEnum absentTypeEnum) {
        switch (absentTypeEnum) {
            case APPLY:
                return AmiswordApplication.getInstance().getString(R.string.str_request_me);
            case APPLY_BY_ME:
                return AmiswordApplication.getInstance().getString(R.string.str_approve_by_me);
            case DECLINE:
                return AmiswordApplication.getInstance().getString(R.string.str_request_decline);
            default:
                return AmiswordApplication.getInstance().getString(R.string.str_request_decline_by_me);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Ham get value
     */
    public static int getValue(BusinessTypeEnum absentTypeEnum) {
        // Returns the same numbers as the instance getValue but through a switch on the constant,
        // so both must change together if a code changes.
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
     * Applies the same default as getType, so an unknown code gets the DECLINE_BY_ME label.
     */
    public static String getTypeString(Context context, int type) {
        switch (type) {
            case 0:
                return context.getString(R.string.str_request_me);
            case 1:
                return context.getString(R.string.str_approve_by_me);
            case 2:
                return context.getString(R.string.str_request_decline);
            default:
                return context.getString(R.string.str_request_decline_by_me);
        }
    }
}
