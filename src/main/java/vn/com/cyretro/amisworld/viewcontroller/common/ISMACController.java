package vn.com.cyretro.amisworld.viewcontroller.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.List;

import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.UserISMAC;
import vn.com.cyretro.ismaclibrary.notification.NotificationActivity;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

public class ISMACController {
    public static String APP_CODE = "AMIS_VN_MOBILE";

    /**
     * Gửi lượt xem lên iSMAC và lắng nghe thay đổi số lượng thông báo.
     *
     * @param context Activity.
     * @param key     Khóa gửi kèm lượt xem.
     * @param message Receiver nhận thay đổi số lượng thông báo.
     */
    public static void init(Context context, String key, BroadcastReceiver message) {
        // The language here is fixed to "vi-VN", while getListNotification uses the current app
        // language.
        UserISMAC user = new UserISMAC(0, 1, "vi-VN");
        ISMAC.sendView(context, user, key, APP_CODE);

        // Registers on the local broadcast bus under this exact action string, so the sender must
        // use the same spelling. The caller owns the receiver and must unregister it to avoid
        // leaking the context.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                message,
                new IntentFilter("CountNotifycationChanged"));
    }
    /**
     * lấy danh sách thông báo ismac
     *
     * @param context Activity.
     * @return List<NotificationEntity>
     */
    public static List<NotificationEntity> getListNotification(Context context) {
        try {
            UserISMAC user = new UserISMAC(0, 1, ContextCommon.getLanguage());
            // Requests notifications first, then reads the stored list back.
            ISMAC.getNotificationFromiSMAC(context, user, null, APP_CODE);
            return new XMLHelper().getAllNotifications(context);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        // Returns null when either step throws, so callers must null-check the result.
        return null;
    }
    /**
     * mở activity thong bao ismac.
     *
     * @param context Activity.
     */
    public void startNotificationActivity(Context context) {
        Intent intent = new Intent(context, NotificationActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK for this call to succeed.
        context.startActivity(intent);
    }
}
