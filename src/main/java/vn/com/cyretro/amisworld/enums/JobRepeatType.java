/*
 * Maps job repeat codes 0 to 3 (no repeat, daily, weekly, monthly) to a localized label; unlike
 * the other Job types here, it builds no option list.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class JobRepeatType {
    /**
     * Codes are contiguous 0..3, the same range the switch below covers.
     */
    public static final int NOT_REPEAT = 0;
    public static final int EVERY_DAY = 1;
    public static final int EVERY_WEEK = 2;
    public static final int EVERY_MONTH = 3;

    /**
     * Hàm lấy thông tin kiểu lặp lại
     *
     * @param repeatType
     * @return
     */
    public static String getJobRepeatTextValue(Context context, int repeatType) {
        // The not-repeat label is both the preset and the default, so an unknown code such as 4
        // and a getString failure inside the switch both yield it.
        String repeatName = context.getString(R.string.job_repeat_not_repeat);
        try {
            switch (repeatType) {
                case NOT_REPEAT:
                    repeatName = context.getString(R.string.job_repeat_not_repeat);
                    break;
                case EVERY_DAY:
                    repeatName = context.getString(R.string.job_repeat_every_day);
                    break;
                case EVERY_WEEK:
                    repeatName = context.getString(R.string.job_repeat_every_week);
                    break;
                case EVERY_MONTH:
                    repeatName = context.getString(R.string.job_repeat_every_month);
                    break;
                default:
                    repeatName = context.getString(R.string.job_repeat_not_repeat);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return repeatName;
    }
}
