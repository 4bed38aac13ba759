/*
 * Runs as a scheduled job that posts one notification whose text is the notice_open_app string
 * formatted with a day count from the job's extras. onStartJob reads the "day" integer, builds and
 * shows the notification, and then marks the job finished without rescheduling. Tapping the
 * notification opens SplashActivity. On Android O and later it uses a high-importance channel.
 * Each notification gets a random id from 0 to 999, so several posted notifications usually stay
 * side by side instead of replacing each other.
 */
package vn.com.cyretro.amisworld.notification.birthday;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;

/**
 * JobService and JobParameters exist only from API 21, the level this class is marked for.
 */
@TargetApi(21)
public class OpenAppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Bundle.getInt returns 0 when the "day" extra is absent, so a job scheduled without it
        // still runs and shows 0.
        Log.e("OpenApp", "Start " + params.getExtras().getInt("day"));

        showNotification(params.getExtras().getInt("day"));

        // The work is synchronous, so the job is finished here with needsReschedule false.
        // Returning false tells the scheduler that nothing is still running.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.e("OpenApp", "Stop " + params.getExtras().getInt("day"));
        // Returning false means an interrupted job is not retried.
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // If this is started as a plain service, it is not recreated after its process is killed.
        return JobService.START_NOT_STICKY;
    }

    private void showNotification(int day) {
        try {
            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Intent intent = new Intent(this, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Request code is always 0 with FLAG_UPDATE_CURRENT, so each call reuses the previous
            // PendingIntent and earlier notifications keep a working tap action.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationManager mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;
            // Channels are required from Android O on. Creating a channel whose id already exists
            // keeps that channel's importance setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        "AMISVN_MOBILE",
                        "AMISVN_MOBILE",
                        NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(channel);
                notificationBuilder = new NotificationCompat.Builder(this, channel.getId());
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
            }
            String message = String.format(getString(R.string.notice_open_app), String.valueOf(day));
            notificationBuilder.setSmallIcon(R.drawable.ic_bell);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            // Priority matters only below Android O, where there is no channel importance to rely
            // on.
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

            notificationBuilder.setContentTitle(getString(R.string.string_notice));
            notificationBuilder.setContentText(message);
            notificationBuilder.setAutoCancel(true);
            notificationBuilder.setSound(soundUri);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(message));

            // show the notification on the device
            mNotificationManager.notify(new Random().nextInt(1000), notificationBuilder.build());

        } catch (Exception e) {
            // Any failure, such as a missing resource, is passed to handleException, so
            // showNotification returns normally and onStartJob still reaches jobFinished.
            MISACommon.handleException(e);
        }
    }
}
