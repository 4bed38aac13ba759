package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import vn.com.cyretro.amisworld.R;

/**
 * Codes 0 and 1 are requests the user sent and the reply they got. Codes 2 and 3 are requests the
 * user received and how they answered them.
 */
public class LastInEarlyOutHistoryType {
    /**
     * Đà gửi đi được chấp nhận
     */
    public static final int MY_LATE_IN_EARLY_OUT_ACCEPTED = 0;

    /**
     * Đã gửi đi  bị từ chối
     */
    public static final int MY_LATE_IN_EARLY_OUT_DECLINED = 1;

    /**
     * Nhận được đơn xin và đã chấp nhận cho họ
     */
    public static final int ACCEPTED = 2;

    /**
     * Nhận được đơn xin và đã từ chối chấp nhận cho họ
     */
    public static final int DECLINED = 3;

    public static String getTypeString(Context context, int status) {
        switch (status) {
            case MY_LATE_IN_EARLY_OUT_ACCEPTED:
                /*Gửi đi đã được chấp nhận*/
                return context.getString(R.string.lateInEarlyOutStatus1);
            case MY_LATE_IN_EARLY_OUT_DECLINED:
                /*Gửi đi bị từ chối*/
                return context.getString(R.string.lateInEarlyOutStatus2);
            case ACCEPTED:
                /*Nhận về đã chấp nhận*/
                return context.getString(R.string.lateInEarlyOutStatus3);
            case DECLINED:
                /*Nhận về không chấp nhận*/
                return context.getString(R.string.lateInEarlyOutStatus4);
            // Any other status falls through and shows the same text as
            // MY_LATE_IN_EARLY_OUT_ACCEPTED, so the method never returns null.
            default:
                break;
        }
        return context.getString(R.string.lateInEarlyOutStatus1);
    }
}
