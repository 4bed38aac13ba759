/*
 * Runs on an IntentService worker thread and turns the birthday message passed in the
 * MessageBirthDay extra into a high-priority notification. Tapping the notification goes to
 * ListBirthdayEmployeeFragment through a task back stack. On Android O and later it first promotes
 * itself to the foreground, because BirthDayReceiver starts it with startForegroundService. It
 * then releases any wake lock taken by BirthDayReceiver.startWakefulService.
 */
package vn.com.cyretro.amisworld.notification.birthday;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.Constants;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.ListBirthdayEmployeeFragment;

/**
 * thông báo sinh nhật
 */
public class BirthDaySchedulingService extends IntentService {

    private NotificationManager mNotificationManager;

    /**
     * Constant for {@code NOTIFICATION_ID}
     * <p>
     * Value: 111
     */
    public static final int NOTIFICATION_ID = 111;

    /**
     * The name passed to super labels the worker thread that runs onHandleIntent.
     */
    public BirthDaySchedulingService() {
        super("SchedulingService");
    }

    /**
     * gửi thông báo
     *
     * @param msg     nội dung notificatio
     * @param context context notificatio
     */
    private void sendNotification(String msg, Context context) {
        try {
            // A message equal to the title alone means BirthDayReceiver found an empty employee
            // list, so no notification is shown. A null message throws here and ends up in
            // handleException.
            if (msg.equalsIgnoreCase(getString(R.string.string_birthday_title))) {
                return;
            }
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_logo_push);


            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent notificationIntent = new Intent(this, ListBirthdayEmployeeFragment.class);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            // addParentStack adds the parent chain declared for that class, so navigating back
            // from the opened screen follows that chain.
            stackBuilder.addParentStack(ListBirthdayEmployeeFragment.class);
            stackBuilder.addNextIntent(notificationIntent);

            // From Android 12 (S) a PendingIntent must state FLAG_IMMUTABLE or FLAG_MUTABLE, or
            // creating it throws.
            PendingIntent contentIntent = stackBuilder.getPendingIntent(0, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);

            mNotificationManager = (NotificationManager)
                    this.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists does not create a duplicate, so
                // calling this for every notification is harmless.
                NotificationChannel mChannel = new NotificationChannel("AMISVN_MOBILE", "AMISVN_MOBILE", NotificationManager.IMPORTANCE_HIGH);
                mNotificationManager.createNotificationChannel(mChannel);
                mBuilder = new NotificationCompat.Builder(this, "AMISVN_MOBILE");
            } else {
                mBuilder = new NotificationCompat.Builder(this);
            }
            mBuilder.setSmallIcon(R.drawable.ic_bell);
            mBuilder.setColor(this.getResources().getColor(R.color.colorPrimary));
            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            mBuilder.setContentTitle(getString(R.string.BirthDayTitle));
            mBuilder.setContentText(msg);
            mBuilder.setAutoCancel(true);
            mBuilder.setSound(defaultSoundUri);
            mBuilder.setContentIntent(contentIntent);
            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                    .bigText(msg));
            // The fixed id means a newer birthday notification replaces the previous one instead
            // of stacking.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


    }

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // After startForegroundService the service must call startForeground promptly, so it
            // posts a bare notification with id 1 on the same channel before doing any work.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager)
                        this.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.createNotificationChannel(new NotificationChannel("AMISVN_MOBILE", "AMISVN_MOBILE", NotificationManager.IMPORTANCE_HIGH));
                startForeground(1, new NotificationCompat.Builder(this, "AMISVN_MOBILE").build());
            }
            // A missing extras bundle throws, and the catch below then skips
            // completeWakefulIntent.
            String msg = intent.getExtras().getString(Constants.MessageBirthDay);
            sendNotification(msg, this);
            // Releases the wake lock from startWakefulService; on the startForegroundService path
            // no wake lock was taken, so there is nothing to release.
            BirthDayReceiver.completeWakefulIntent(intent);
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


}
