/*
 * Maps the time-unit codes DAY (0), HOUR (1) and MINUTE (2) to localized unit labels through
 * getPriorityTextValue.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobWorkUnitType {
    /**
     * Codes are 0..2; the method below labels any other value as DAY.
     */
    public static final int DAY = 0;
    public static final int HOUR = 1;
    public static final int MINUTE = 2;

    /**
     * Hàm lấy thông tin đơn vị thời gian
     *
     * @param fnishTimeUnit
     * @return
     */
    public static String getPriorityTextValue(Context context, int fnishTimeUnit) {
        // Every branch, default included, overwrites this empty string, so it is returned only if
        // getString throws. Unknown codes such as 3 get the day label.
        String priorityName = "";
        try {
            switch (fnishTimeUnit) {
                case DAY:
                    priorityName = context.getString(R.string.job_finish_day_lower);
                    break;
                case HOUR:
                    priorityName = context.getString(R.string.job_finish_hour_lower);
                    break;
                case MINUTE:
                    priorityName = context.getString(R.string.job_finish_minute_lower);
                    break;
                default:
                    priorityName =context.getString(R.string.job_finish_day_lower);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return priorityName;
    }
}
