/*
 * Re-arms the daily birthday alarm through MISACommon.getAlarm() with the application context, but
 * only when the cached birthday settings have notifications switched on. BirthDayReceiver enables
 * this component whenever it arms an alarm and cancelAlarm disables it, so broadcasts reach it
 * only while an alarm is meant to be active.
 */
package vn.com.cyretro.amisworld.notification.birthday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * - Mục đích: Reset lại alarm khi reboot lại máy
 */
public class BirthDayBootReceiver extends BroadcastReceiver {
    BirthDayReceiver alarm = new BirthDayReceiver();

    /**
     * lấy tham số cấu hình sinh nhat
     *
     * @return tham số config sinh nhật
     */
    @Nullable
    private NotifiBirthDayParam getNotifiBirthDayParam() {
        // The settings are stored as JSON under PUT_NOTIFICATION and parsed with
        // ContextCommon.getGson; null is returned when nothing is cached.
        String notificationParamStr = MISACache.getInstance().getString("PUT_NOTIFICATION");
        NotifiBirthDayParam notifiBirthDayParam;
        if (notificationParamStr != null) {
            notifiBirthDayParam = ContextCommon.getGson(notificationParamStr, NotifiBirthDayParam.class);
        } else {
            notifiBirthDayParam = null;
        }
        return notifiBirthDayParam;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            NotifiBirthDayParam notifiBirthDayParam = getNotifiBirthDayParam();

            if (notifiBirthDayParam.isNotificationOn()) {
                MISACommon.getAlarm().setAlarm(AmiswordApplication.getInstance().getApplicationContext());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

}
