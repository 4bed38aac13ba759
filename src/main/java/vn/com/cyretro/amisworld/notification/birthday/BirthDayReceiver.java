/*
 * Schedules and handles the daily birthday alarm. setAlarm(Context) reads the cached notification
 * settings, stores the trigger time in MISACache under UPDATE_TIME_KEY, arms an exact RTC_WAKEUP
 * alarm aimed at this receiver and enables BirthDayBootReceiver; cancelAlarm undoes both. When the
 * alarm fires, onReceive schedules the next day's alarm through the static setAlarm and builds a
 * message from today's birthdays via HRMDataController. It then records the time in MISACache and,
 * if the message is non-empty, hands it to BirthDaySchedulingService. Each alarm is a one-shot
 * setExact, so the daily chain continues only because every delivery arms the next one.
 */
package vn.com.cyretro.amisworld.notification.birthday;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.util.LogUtil;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/**
 * thông báo sinh nhật
 */
public class BirthDayReceiver extends WakefulBroadcastReceiver {
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day; it is added to push a trigger time to the next
     * day.
     */
    public static  int DELAY_TIME = 86400000;


    /**
     * Constant for {@code REQUEST_CODE}
     * <p>
     * Value: 11111
     *
     * @type int
     */
    private static final int REQUEST_CODE = 11111;

    /**
     * Holds the last PendingIntent built with REQUEST_CODE, set by setAlarm(Context) and
     * cancelAlarm.
     */
    private PendingIntent alarmIntent;
    /**
     * Constant for {@code FLAG}
     * <p>
     * Value: 0
     *
     * @type int
     */
    private static final int FLAG = 0;

    /**
     * lấy thông báo sinh nhật
     *
     * @param context context
     * @return nội dung sinh nhật
     */
    private String getMessageBirthDay(Context context) {
        // Starts empty, so when the employee list is null the method returns an empty string, and
        // onReceive then starts no service.
        String message = "";
        try {

            LogUtil.e("get Danh sách nhân viên có sinh nhật ++++");
            NotifiBirthDayParam notificationParam = getNotifiBirthDayParam();
            LogUtil.e("ORGCODE BirthDay Setting:" + notificationParam.getOrgCode());
            List<EmployeeEntity> lsEmployee = null;
            LogUtil.e(notificationParam.getOrgCode());
            new HRMDataController();
            lsEmployee = HRMDataController.getAllContactByBithDate_Org(notificationParam.getOrgCode());
            // An empty list still adds the title, so the message is the title alone;
            // BirthDaySchedulingService checks for exactly that text and shows nothing.
            if (lsEmployee != null) {
                int size = lsEmployee.size();

                message += context.getString(R.string.string_birthday_title);

                if (size == 1) {

                    message += lsEmployee.get(0).FullName;

                } else if (size == 2) {

                    message += lsEmployee.get(0).FullName + context.getString(R.string.string_and) + lsEmployee.get(1).FullName;

                } else if (size > 2) {

                    // With five employees A, B, C, D, E this yields the title, then "A, B",
                    // string_and, 3 and string_other_people; only the first two names are shown.
                    message += lsEmployee.get(0).FullName + ", " + lsEmployee.get(1).FullName + context.getString(R.string.string_and) + (size - 2) + context.getString(R.string.string_other_people);
                }
            }
            LogUtil.e(message);
            return message;
        } catch (Exception e) {
            MISACommon.handleException(e);
            // Null means an exception occurred, and onReceive skips starting the service for null
            // as it does for an empty message.
            return null;
        }

    }

    /**
     * lấy tham số cấu hình sinh nhật
     *
     * @return tham số cấu hình sinh nhật
     */
    @Nullable
    private NotifiBirthDayParam getNotifiBirthDayParam() {
        String notificationParamStr = MISACache.getInstance().getString("PUT_NOTIFICATION");
        NotifiBirthDayParam notifiBirthDayParam;
        if (notificationParamStr != null) {
            notifiBirthDayParam = ContextCommon.getGson(notificationParamStr, NotifiBirthDayParam.class);
        } else {
            notifiBirthDayParam = null;
        }
        return notifiBirthDayParam;
    }

    /**
     * Re-arms the alarm for an absolute time. It stores that time under UPDATE_TIME_KEY in the
     * default SharedPreferences and uses request code 1 with FLAG_UPDATE_CURRENT, so repeated
     * calls replace a single pending alarm rather than adding more.
     */
    public static void setAlarm(Context context, long timeMillis) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("UPDATE_TIME_KEY", timeMillis).apply();

        Intent alarmIntent = new Intent(context, BirthDayReceiver.class);
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = ((AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE));
        am.setExact(AlarmManager.RTC_WAKEUP, timeMillis, mAlarmSender);
        //Enable boot receiver
        ComponentName receiver = new ComponentName(context, BirthDayBootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the alarms whose PendingIntents match this target with REQUEST_CODE, as built in
     * setAlarm(Context), or with request code 1, as built in setAlarm(Context, long). It also
     * disables the boot receiver so a reboot does not re-arm
     * it.
     */
    public void cancelAlarm(Context context) {
        // Method to cancel a reminder
        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, BirthDayReceiver.class);
        alarmIntent = PendingIntent.getBroadcast(context, BirthDayReceiver.REQUEST_CODE, intent, FLAG);
        if (alarmMgr != null) {
            alarmMgr.cancel(alarmIntent);
            alarmMgr.cancel(PendingIntent.getBroadcast(context, 1, intent, FLAG));
        }

        //Disable {@code BirthDayBootReceiver} so that it doesn't automatically restart the
        // reminder service when
        //the user restarts their device.
        ComponentName receiver = new ComponentName(context, BirthDayBootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Set by cancelAlarm and setAlarm(Context) just before use, so it is never read before one of
     * them assigns it.
     */
    private AlarmManager alarmMgr;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            // A stored value of -1 is treated as no stored time and replaced by now, which makes
            // the delay below zero.
            long alarmTime = MISACache.getInstance().getLong("UPDATE_TIME_KEY");

            if (alarmTime == -1)
                alarmTime = Calendar.getInstance().getTimeInMillis();

            // Delay until the stored trigger time, clamped at 0; for example, stored 08:00:00 and
            // now 07:59:30 gives 30,000 ms, while any past time gives 0.
            long timePass = alarmTime - Calendar.getInstance().getTimeInMillis();

            if (timePass > 0) {
                timePass = alarmTime - Calendar.getInstance().getTimeInMillis();
            } else {
                timePass = 0;
            }

            // The Handler posts to the looper of the current thread, which for a broadcast
            // receiver is the main thread; after timePass it arms the next alarm one day from that
            // moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("RECEIVED", "PERFORMED");
                    setAlarm(context, Calendar.getInstance().getTimeInMillis() + DELAY_TIME);
                }
            }, timePass);

            String message = getMessageBirthDay(context);

            LogUtil.e("Nhảy vào đây" + message);
            // The time is recorded before the message check, so it is updated even on days with no
            // birthdays.
            MISACache.getInstance().putLong(Constants.LastNotificationBirthDay, Calendar.getInstance().getTimeInMillis());
            if (message != null && message.length() > 0) {
                Intent i = new Intent(context, BirthDaySchedulingService.class);
                i.putExtra(Constants.MessageBirthDay, message);
                // From Android O, background starts are restricted, so any running instance is
                // stopped and the service is started in the foreground; it must then call
                // startForeground itself. Older versions use startWakefulService, which holds a
                // wake lock until the service calls completeWakefulIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.stopService(new Intent(context, BirthDaySchedulingService.class));
                    context.startForegroundService(i);
                } else {
                    startWakefulService(context, i);
                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Arms the first daily alarm at the configured hour and minute, and does nothing unless the
     * cached settings have notifications switched on.
     */
    public void setAlarm(Context context) {
        try {
            NotifiBirthDayParam notificationParam = getNotifiBirthDayParam();

            if (notificationParam.isNotificationOn()) {
                Log.e("Notification Birthday", notificationParam.getHour() + ":" + notificationParam.getMinute());
                alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                Intent intent = new Intent(context, BirthDayReceiver.class);
                alarmIntent = PendingIntent.getBroadcast(context, REQUEST_CODE, intent, FLAG);

                Calendar calendar_alarm_object = Calendar.getInstance();
                int hour = notificationParam.getHour();
                int minute = notificationParam.getMinute();
                // Negative hour or minute values mean not set and are replaced with the defaults
                // from Constants.
                if (hour < 0) {
                    hour = Constants.DefautHourOfBirthDay;
                }
                if (minute < 0) {
                    minute = Constants.DefaultMinuteOfBirthDay;
                }

                Log.d("CurrentTime", String.valueOf(calendar_alarm_object.getTimeInMillis()));
                Log.d("CurrentH", String.valueOf(calendar_alarm_object.get(Calendar.HOUR_OF_DAY)));
                Log.d("CurrentM", String.valueOf(calendar_alarm_object.get(Calendar.MINUTE)));
                // Moves today's date to the configured time with seconds at 0; milliseconds keep
                // the current value.
                calendar_alarm_object.set(Calendar.HOUR_OF_DAY, hour);
                calendar_alarm_object.set(Calendar.MINUTE, minute);
                calendar_alarm_object.set(Calendar.SECOND, 0);

                long timeMillis = calendar_alarm_object.getTimeInMillis();

                // Stored before any shift to tomorrow, so a time already passed today is saved as
                // today's value; onReceive then computes a delay of 0 for it.
                MISACache.getInstance().putLong("UPDATE_TIME_KEY", timeMillis);

                // Example: configured 08:00 with now at 09:00 means today's 08:00 has passed, so
                // 86,400,000 ms is added and the alarm fires tomorrow at 08:00. A time exactly
                // equal to now is shifted as well.
                if(timeMillis <= Calendar.getInstance().getTimeInMillis()) {
                    timeMillis += DELAY_TIME;
                }

                AlarmManager am = ((AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE));
                am.setExact(AlarmManager.RTC_WAKEUP, timeMillis, alarmIntent);
                //Enable boot receiver
                ComponentName receiver = new ComponentName(context, BirthDayBootReceiver.class);
                PackageManager pm = context.getPackageManager();
                pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            }


        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

}
