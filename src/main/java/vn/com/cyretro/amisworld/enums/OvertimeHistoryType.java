/*
 * Maps the four overtime-history codes, 0 to 3, to their string-resource labels. Any other code
 * gets the same label as MY_OVERTIME_ACCEPTED, because the switch has no default and the result
 * starts with that text.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;

public class OvertimeHistoryType {
    public static final int MY_OVERTIME_ACCEPTED = 0;
    public static final int MY_OVERTIME_DECLINED = 1;
    public static final int ACCEPTED = 2;
    public static final int DECLINED = 3;

    public static String getTypeString(Context context,int type) {
        String result = context.getString(R.string.over_time_history_my_overtime_accepted);
        switch (type) {
            case MY_OVERTIME_ACCEPTED:
                result = context.getString(R.string.over_time_history_my_overtime_accepted);
                break;
            case MY_OVERTIME_DECLINED:
                result = context.getString(R.string.over_time_history_my_overtime_declined);
                break;
            case ACCEPTED:
                result = context.getString(R.string.over_time_history_accepted);
                break;
            case DECLINED:
                result = context.getString(R.string.over_time_history_declined);
                break;
        }
        return result;
    }
}
