/*
 * Receives Firebase Cloud Messaging data pushes and turns each one into an event bus post, a
 * system notification, a direct screen start, or a mix of these. onMessageReceived first reads the
 * data map as a NotificationObject. When its object type is set, it routes on that type to one of
 * the send or process helpers. When the type is blank, it tries an ISMAC payload with Title,
 * SubContent, DetailUri and IsForceRead, and otherwise handles a chat or call event chosen by the
 * data field "type". Every helper posts to the one shared channel and catches its own exceptions,
 * so a bad push only loses its own notice.
 */
package vn.com.cyretro.amisworld.notification.pushnotification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.stringee.messaging.Message;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.app.AmiswordApplication;
import vn.com.cyretro.amisworld.entity.CallNotifyEntity;
import vn.com.cyretro.amisworld.entity.ChatNotifyEntity;
import vn.com.cyretro.amisworld.entity.EmployeeEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.MissionAllowance;
import vn.com.cyretro.amisworld.enums.TypeDetail;
import vn.com.cyretro.amisworld.event.OnRefreshOvertime;
import vn.com.cyretro.amisworld.event.OnReloadLastInEarlyOutEvent;
import vn.com.cyretro.amisworld.event.OnReloadNoNotification;
import vn.com.cyretro.amisworld.event.OnReloadNotify;
import vn.com.cyretro.amisworld.event.OnReloadNotifyNumber;
import vn.com.cyretro.amisworld.event.OnShowGiftDialog;
import vn.com.cyretro.amisworld.event.OnUpdateUnReadChatMessage;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.chat.ChatActivity;
import vn.com.cyretro.amisworld.viewcontroller.chat.ConversationFragment;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISAConstant;
import vn.com.cyretro.amisworld.viewcontroller.home.MainActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.AddRequestBusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.gohomeearly.GoHomeEarlyActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.DetailNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ListCommentDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareVideoActivity;
import vn.com.cyretro.amisworld.viewcontroller.splash.SplashActivity;
import vn.com.cyretro.ismaclibrary.ISMAC;
import vn.com.cyretro.ismaclibrary.notification.NotificationDetail;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;

/**
 * Runs as the app's FirebaseMessagingService and has no instance fields, so each push is handled
 * from its data map alone. Shared values live in the static constants and in the MISACache,
 * AmiswordApplication and EventBus singletons.
 */
public class FcmListenerService extends FirebaseMessagingService {

    /**
     * Log tag for the raw data line written at the start of onMessageReceived.
     */
    private static final String TAG = "FcmListener";

    /**
     * User-visible name given to the notification channel created on Android 8 and later.
     */
    private static final String AMIS = "AMIS.VN Mobile";
    /**
     * Id of the single channel that every notice in this class posts to. Creating an existing
     * channel again with the same values does nothing, so each send can safely create it again
     * before building.
     */
    private static final String CHANNEL_ID = "Channel_AMIS";
    /**
     * Absence request types. getPushType returns these same numbers for server object types 1 to
     * 3, so the values must keep matching the codes the server sends.
     */
    public static final int TYPE_APPROVE = 1;
    public static final int TYPE_ACCEPT = 2;
    public static final int TYPE_DECLINE = 3;
    /**
     * Business request types 4 to 7. The first three go to sendNotificationBussiness and
     * TYPE_BUSINESS_SUPPORT goes to sendNotificationBusinessSupport.
     */
    public static final int TYPE_BUSINESS_APPROVE = 4;
    public static final int TYPE_BUSINESS_ACCEPT = 5;
    public static final int TYPE_BUSINESS_DECLINE = 6;
    public static final int TYPE_BUSINESS_SUPPORT = 7;
    /**
     * Last-in/early-out types 8 to 10. They are routed to sendNotificationLastInEarlyOut, and
     * getLastInEarlyOut turns them into 1, 2 and 3.
     */
    public static final int TYPE_LAST_IN_EARLY_OUT = 8;
    public static final int TYPE_LAST_IN_EARLY_OUT_ACCEPT = 9;
    public static final int TYPE_LAST_IN_EARLY_OUT_DECLINE = 10;

    /**
     * Overtime types 32 to 34. They are routed to sendNotificationForOvertime, and getOvertimeType
     * turns them into 1, 2 and 3.
     */
    public static final int TYPE_OVERTIME = 32;
    public static final int TYPE_OVERTIME_ACCEPT = 33;
    public static final int TYPE_OVERTIME_DECLINE = 34;
    /**
     * Returned by getPushType for any number it does not know. onMessageReceived shows such a push
     * through sendNotificationEmpty, which sets no tap target.
     */
    public static final int TYPE_UNKNOW = -1;

    /**
     * Object type codes compared case-insensitively with the push's objectType string in
     * onMessageReceived. They are checked before the numeric request types, so none of these codes
     * reaches getPushType; "0", for example, would otherwise map to TYPE_UNKNOW there.
     */
    public static final String TYPE_TASK = "0";
    /**
     * Journal, news, photo and video codes each open their own detail screen, or the shared
     * comment list when the push carries a parent comment id.
     */
    public static final String TYPE_JOURNAL = "20";
    public static final String TYPE_NEWS = "21";
    public static final String TYPE_PHOTO = "22";
    public static final String TYPE_VIDEO = "23";
    /**
     * These five codes, down to TYPE_EMPLOYEE_CHANGE, share sendNotification(String, String). Each
     * also gets its title from the String getPushTitle.
     */
    public static final String TYPE_BORED = "15";
    public static final String TYPE_MARRIED = "14";
    public static final String TYPE_TRANSFER = "13";
    public static final String TYPE_ACCOMPLISHMENT = "12";
    public static final String TYPE_EMPLOYEE_CHANGE = "11";
    /**
     * Benefit, training and update-contact pushes use the three-argument sendNotification, each
     * with its own MainActivity extra key.
     */
    public static final String TYPE_BENEFIT = "16";
    /**
     * A gift push always goes through processPushGift. The list reload is posted only when the
     * cached user is the thanked person.
     */
    public static final String TYPE_GIFT = "30";
    public static final String TYPE_OPPORTUNITY_POOL = "40";
    public static final String TYPE_TRAINING = "17";
    /**
     * Both account codes lead to sendNotificationLogout and share the logout title.
     */
    public static final String TYPE_DEACTIVE = "1001";
    public static final String TYPE_CHANGE_PASS = "1002";
    public static final String TYPE_UPDATE_CONTACT = "602";
    /**
     * Fixed id for the ISMAC notice posted by sendNotification(NotificationEntity), so a newer
     * ISMAC notice replaces the one on screen. Most other notices use random ids below 1000; the
     * call notice uses 1001.
     */
    public static final int NOTIFICATION_ID = 1;

    /**
     * Picks a title resource for a numeric request type. TYPE_ACCEPT and TYPE_DECLINE share one
     * title, as do the three overtime types. Types with no case, such as TYPE_BUSINESS_SUPPORT or
     * 8 to 10, fall to default and get the app name. The catch also returns the app name if a
     * lookup throws.
     */
    private String getPushTitle(int typePush) {
        try {
            switch (typePush) {
                case TYPE_APPROVE:
                    return getString(R.string.notification_title_approve);
                case TYPE_BUSINESS_APPROVE:
                    return getString(R.string.notify_title_business_approve);
                case TYPE_BUSINESS_ACCEPT:
                    return getString(R.string.notify_title_business);
                case TYPE_BUSINESS_DECLINE:
                    return getString(R.string.notify_title_business);
                case TYPE_ACCEPT:
                case TYPE_DECLINE:
                    return getString(R.string.notification_title_apply_or_decline);
                case TYPE_OVERTIME:
                case TYPE_OVERTIME_ACCEPT:
                case TYPE_OVERTIME_DECLINE:
                    return getString(R.string.notify_title_overtime);
                default:
                    return getString(R.string.app_name);
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return getString(R.string.app_name);
    }

    /**
     * Works out a sender name and a one-line body for a chat push, then posts it. The sender is
     * the conversation name for a named group; otherwise it is the employee whose hash matches the
     * push's from field, or the app name if none does. Special message types replace the text with
     * fixed labels. The notice opens ChatActivity when AmiswordApplication.isOpenChat is set, and
     * MainActivity otherwise.
     */
    private void processPushChat(ChatNotifyEntity objData) {
        try {

            ArrayList<String> arrPatameter = new ArrayList<>();
            // Loads every employee through the stored procedure with an empty parameter list. The
            // result is used only for the sender lookup below and may be null, in which case the
            // lookup is skipped.
            List<EmployeeEntity> listData = AmiswordApplication.getInstance().getIdal().excuteDataTable("dbo.Proc_GetAllEmployee", arrPatameter, EmployeeEntity.class);
            String senderName = getString(R.string.app_name);
            String content = "";
            // Reading the message text has its own guard, so a missing message only leaves the
            // content empty and does not drop the whole push.
            try {
                content = MISACommon.getStringData(objData.getMessage().getContent());
            } catch (Exception e) {
                MISACommon.handleException(e);
            }
            // An empty body falls back to a fixed Vietnamese placeholder, so a plain text push
            // always has text to show.
            if (MISACommon.isNullOrEmpty(content))
                content = "Thông báo";

            // A group with no conversation name falls through to the sender lookup, just as a
            // one-to-one chat does.
            if (objData.isGroup() && !MISACommon.isNullOrEmpty(objData.getConvName())) {
                senderName = objData.getConvName();
            } else {
                String senderId = objData.getFrom();
                // The cached company code is the prefix of the hashed value. If no employee's hash
                // matches the from field, senderName keeps the app name set above.
                String companyCode = MISACache.getInstance().getString("CompanyCode");
                if (listData != null) {
                    // sender id is the MD5 of company code + employee id
                    for (EmployeeEntity entity : listData) {
                        String calculate = companyCode + entity.EmployeeID;
                        // The comparison ignores case, so the from field matches whether its hex
                        // digits are upper or lower case.
                        if (MISACommon.encryptMD5(calculate).equalsIgnoreCase(senderId)) {
                            senderName = entity.FullName;
                            break;
                        }
                    }
                }
            }

            // Non-text message types overwrite the body with a fixed label and discard any text
            // read above; a plain text message keeps its text.
            if (objData.getType() == Message.Type.CREATE_CONVERSATION.value) {
                content = "Cuộc hội thoại vừa được tạo";
            } else if (objData.getType() == Message.Type.LOCATION.value) {
                content = getString(R.string.location);
            } else if (objData.getType() == Message.Type.PHOTO.value) {
                content = "Đính kèm ảnh";
            } else if (objData.getType() == Message.Type.AUDIO.value) {
                content = "Đính kèm Âm thanh";
            } else if (objData.getType() == Message.Type.FILE.value) {
                content = "Đính kèm File";
            } else if (objData.getType() == Message.Type.VIDEO.value) {
                content = "Đính kèm Video";
            } else if (objData.getType() == Message.Type.CONTACT.value) {
                content = "Đính kèm Danh bạ";
            } else if (objData.getType() == Message.Type.STICKER.value) {
                content = "Đã gửi biểu tượng";
            }
            if (MISACommon.isNullOrEmpty(content))
                return;

            // The open-chat flag picks the target: ChatActivity with GO_TO_CONVERSATION, or
            // MainActivity with GO_TO_CHAT and CHAT_CONVERSATION_ID.
            if (AmiswordApplication.isOpenChat) {
                sendNotificationChat(content, senderName, objData.getConvId());
            } else
                sendNotificationChatToMain(content, senderName, objData.getConvId());
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Saves the gift push as JSON under GIFT_DATA in MISACache. It then either posts
     * OnShowGiftDialog for the running UI or, when no foreground process of this package is found,
     * posts a notice that opens SplashActivity. The title comes from the String getPushTitle, and
     * "30" matches none of its codes, so the app name is used.
     */
    private void processPushGift(NotificationObject objData) {
        try {
            // Scans the running processes for one whose name equals the package name, ignoring
            // case, and whose importance is exactly IMPORTANCE_FOREGROUND. A process that is only
            // visible or cached does not count.
            boolean isAppInForceground = false;
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            String packageName = ISMAC.GetPackageName(this);
            for (int i = 0; i < procInfos.size(); i++) {
                if (procInfos.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    continue;
                if (procInfos.get(i).processName.equalsIgnoreCase(packageName)) {
                    isAppInForceground = true;
                    break;
                }
            }
            // Written before the branch, so the cached gift data is updated whether the dialog
            // event or the notice follows.
            MISACache.getInstance().putString("GIFT_DATA", ContextCommon.convertJsonToString(objData));
            // app đang chạy
            if (isAppInForceground) {
                EventBus.getDefault().post(new OnShowGiftDialog());
            } else {
                sendNotificationGift(objData.getAlert(), getPushTitle(objData.getObjectType()));
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Posts an absence-request notice that opens AbsentManagementActivity with the push type,
     * attendance object id and notification id as extras. Nothing happens for an empty alert. A
     * non-numeric object type makes Integer.parseInt throw, and the catch then drops the notice.
     * For object type "2", PUSH_TYPE is TYPE_ACCEPT and the title is the shared accept/decline
     * string.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotification(NotificationObject obj) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {

                // Posted before the notice is built, so listeners can reload even if building the
                // notice later throws.
                EventBus.getDefault().post(new OnReloadNoNotification(false, true));
                String title;
                // intent sẽ gọi đến AbsentManagementActivity.class
                Intent intent = new Intent(this, AbsentManagementActivity.class);
                // Khởi tạo TaskStackBuilder metthod
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Thêm AbsentManagementActivity vào hệ thống lịch sử
                stackBuilder.addParentStack(AbsentManagementActivity.class);
                // thêm intent vào đầu hệ thống lịch sử
                stackBuilder.addNextIntent(intent);

                // getPushType maps the parsed number back onto the constant of the same value, for
                // example 3 to TYPE_DECLINE. An unknown number such as 11 maps to TYPE_UNKNOW.
                intent.putExtra(MISAConstant.PUSH_TYPE, getPushType(Integer.parseInt(obj.getObjectType())));
                intent.putExtra(MISAConstant.ATTENDANCE, obj.getObjectID());
                intent.putExtra(MISAConstant.NOTIFY_ID, obj.getNotificationID());
                // With NEW_TASK, CLEAR_TASK clears any existing task before the target starts, so
                // tapping the notice opens this screen as the only one in its task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                // From Android 12 (S) a PendingIntent must state its mutability, so FLAG_IMMUTABLE
                // is used there. Older versions use FLAG_UPDATE_CURRENT, which replaces the extras
                // of a matching pending intent with these.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Parses the type again for the int getPushTitle. A value with no title case, such
                // as "7", gets the app name.
                title = getPushTitle(Integer.parseInt(obj.getObjectType()));

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                // Notification channels exist only from Android 8 (O). Earlier versions build
                // without a channel id and rely on the priority set below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                // PRIORITY_MAX takes effect before Android 8; from 8 on, the channel's
                // IMPORTANCE_HIGH takes its place. VISIBILITY_PUBLIC lets the full notice show on
                // the lock screen.
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                // Auto-cancel removes the notice once the user taps it.
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                // BigTextStyle lets a long alert expand past the one-line content text when the
                // notice is opened out.
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                // A random id from 0 to 999 keeps separate pushes as separate notices. If two
                // pushes draw the same number, the later one replaces the earlier.
                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posts a notice that opens AddRequestBusinessActivity on the request detail of the mission
     * allowance named by the object id. Unlike the other object-based senders, it also needs a
     * non-empty object id. It posts no bus event itself; onMessageReceived posts OnReloadNotify
     * before calling it.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationBusinessSupport(NotificationObject obj) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert()) && !MISACommon.isNullOrEmpty(obj.getObjectID())) {
                String title;
                // intent sẽ gọi đến AddRequestBusinessActivity.class
                Intent intent = new Intent(this, AddRequestBusinessActivity.class);
                intent.putExtra("STATUS", 4);
                intent.putExtra("TYPE_DETAIL", TypeDetail.DETAIL_REQUEST);

                // The MissionAllowance passed in the extras carries only its id; all its other
                // fields keep their defaults.
                MissionAllowance missionAllowace = new MissionAllowance();
                missionAllowace.setMissionAllowanceID(obj.getObjectID());
                intent.putExtra("MISSION_ALLOWACE", missionAllowace);
                intent.putExtra("IS_FROM_SUPPORT_PUSH", true);
                // addFlags ORs into the flags already set, so the second call only adds CLEAR_TASK
                // to the first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // The int getPushTitle has no case for TYPE_BUSINESS_SUPPORT, so this notice is
                // titled with the app name.
                title = getPushTitle(Integer.parseInt(obj.getObjectType()));

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posts a business request notice that opens BusinessActivity with the push type under
     * BUSINESS_TYPE, plus the business and notification ids. Type "4" gets the business-approve
     * title, and "5" or "6" get the shared business title.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationBussiness(NotificationObject obj) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {
                // The same bus event as the absence notice, also posted before the notice is
                // built.
                EventBus.getDefault().post(new OnReloadNoNotification(false, true));

                String title;
                // intent sẽ gọi đến BusinessActivity.class
                Intent intent = new Intent(this, BusinessActivity.class);
                // Khởi tạo TaskStackBuilder metthod
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Thêm BusinessActivity vào hệ thống lịch sử
                stackBuilder.addParentStack(BusinessActivity.class);
                // thêm intent vào đầu hệ thống lịch sử
                stackBuilder.addNextIntent(intent);

                intent.putExtra("BUSINESS_TYPE", getPushType(Integer.parseInt(obj.getObjectType())));
                intent.putExtra(MISAConstant.BUSINESS_ID, obj.getObjectID());
                intent.putExtra(MISAConstant.NOTIFY_ID, obj.getNotificationID());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                title = getPushTitle(Integer.parseInt(obj.getObjectType()));

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Posts a chat notice that opens ChatActivity at the conversation given by convId. The title
     * and body come from processPushChat, which uses this sender while the chat screen is marked
     * open.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationChat(String msg, String title, String convId) {
        try {
            if (!MISACommon.isNullOrEmpty(msg)) {
                // intent sẽ gọi đến ChatActivity.class
                Intent intent = new Intent(this, ChatActivity.class);
                // Khởi tạo TaskStackBuilder metthod
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Thêm ChatActivity vào hệ thống lịch sử
                stackBuilder.addParentStack(ChatActivity.class);
                // thêm intent vào đầu hệ thống lịch sử
                stackBuilder.addNextIntent(intent);

                intent.putExtra("GO_TO_CONVERSATION", convId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(msg);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(msg);
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Chat notice used when the chat screen is not marked open. It opens MainActivity with
     * GO_TO_CHAT and the conversation id instead of ChatActivity, and builds no back stack.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationChatToMain(String msg, String title, String convId) {
        try {
            if (!MISACommon.isNullOrEmpty(msg)) {
                // intent sẽ gọi đến MainActivity.class
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("GO_TO_CHAT", true);
                intent.putExtra("CHAT_CONVERSATION_ID", convId);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(msg);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(msg);
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Fallback for numeric object types that getPushType does not know. It shows the alert with a
     * title from the int getPushTitle, which is the app name for such types, but sets no content
     * intent. For example, object type "18" maps to TYPE_UNKNOW and ends up here.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationEmpty(NotificationObject obj) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {
                String title;

                title = getPushTitle(Integer.parseInt(obj.getObjectType()));

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                // A null content intent means tapping the notice opens no screen.
                notificationBuilder.setContentIntent(null);
                notificationBuilder.setSound(defaultSoundUri);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Used for journal, news, photo and video pushes that carry a parent comment id. It opens
     * ListCommentDetailActivity with that comment id, the object type string and the alert text,
     * which is passed through getStringData.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationForListComment(NotificationObject obj) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {
                // intent sẽ gọi đến ListCommentDetailActivity.class
                Intent intent = new Intent(this, ListCommentDetailActivity.class);
                // Khởi tạo TaskStackBuilder metthod
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Thêm ListCommentDetailActivity vào hệ thống lịch sử
                stackBuilder.addParentStack(ListCommentDetailActivity.class);
                // thêm intent vào đầu hệ thống lịch sử
                stackBuilder.addNextIntent(intent);

                intent.putExtra(ListCommentDetailActivity.COMMENT_ID, obj.getParentCommentID());
                intent.putExtra(ListCommentDetailActivity.TYPE, obj.getObjectType());
                intent.putExtra(ListCommentDetailActivity.ALERT, MISACommon.getStringData(obj.getAlert()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                // The title is the same resource used for the logout and employee-change notices,
                // not one chosen by type. The detail senders below use it too.
                notificationBuilder.setContentTitle(getString(R.string.notification_title_logout));
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Handles the three overtime push types. It posts three refresh events, then a notice that
     * opens OvertimeActivity with TYPE set by getOvertimeType. All three types share the overtime
     * title from the int getPushTitle. pushType is the value already mapped by getPushType, not
     * the raw string.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationForOvertime(NotificationObject obj, int pushType) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {
                // The three events sit inside the alert check, so an empty alert posts none of
                // them.
                EventBus.getDefault().post(new OnRefreshOvertime());
                EventBus.getDefault().post(new OnReloadNotifyNumber());
                EventBus.getDefault().post(new OnReloadLastInEarlyOutEvent());

                Intent intent = new Intent(this, OvertimeActivity.class);
                // For TYPE_OVERTIME_ACCEPT (33) the extra is 2; a value outside 32 to 34 would
                // give -1.
                intent.putExtra("TYPE", getOvertimeType(pushType));

                // Khởi tạo TaskStackBuilder metthod
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Thêm AbsentManagementActivity vào hệ thống lịch sử
                stackBuilder.addParentStack(AbsentManagementActivity.class);
                // thêm intent vào đầu hệ thống lịch sử
                stackBuilder.addNextIntent(intent);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                String title;

                title = getPushTitle(Integer.parseInt(obj.getObjectType()));

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Posts a task notice whose target depends on AmiswordApplication.jobOwnerID. When it is null
     * or empty, MainActivity receives the job id under JOB_ID; otherwise JobDetailActivity
     * receives it under TASK_ID together with IS_FROM_PUSH. The caller's title comes from the
     * String getPushTitle with "0", which has no case there, so it is the app name.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationForTask(String message, String title, String ID) {
        try {
            if (!MISACommon.isNullOrEmpty(message)) {
                Intent intent;
                String jobOwnerID = AmiswordApplication.jobOwnerID;
                if (jobOwnerID == null || jobOwnerID.equalsIgnoreCase("")) {
                    // intent sẽ gọi đến MainActivity.class
                    intent = new Intent(this, MainActivity.class);
                    intent.putExtra(MISAConstant.JOB_ID, ID);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                } else {
                    intent = new Intent(this, JobDetailActivity.class);
                    intent.putExtra("TASK_ID", ID);
                    intent.putExtra("IS_FROM_PUSH", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // Added after the branch, so both targets end up with NEW_TASK, CLEAR_TOP and
                // CLEAR_TASK, whatever flags the branch set.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                notificationBuilder.setStyle(bigTextStyle);


                // Ids here run only from 0 to 99. A repeated id replaces the earlier notice with
                // that id, whichever sender posted it.
                Random rand = new Random();
                int n = rand.nextInt(100);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }


    /**
     * Gift notice shown when no foreground process was found. It opens SplashActivity with
     * NEW_TASK and CLEAR_TOP but without CLEAR_TASK. The gift data is not put in the intent;
     * processPushGift stores it in MISACache beforehand.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationGift(String message, String title) {
        try {
            if (!MISACommon.isNullOrEmpty(message)) {
                // intent sẽ gọi đến SplashActivity.class
                Intent intent = new Intent(this, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Journal item without a parent comment: opens DetailNewActivity with the object id as a
     * string under JOURNAL_ID. The news, photo and video senders instead parse the id into a
     * JournalEntity.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationGoToJournalDetail(NotificationObject objData) {
        try {
            if (!MISACommon.isNullOrEmpty(objData.getAlert())) {

                // intent sẽ gọi đến DetailNewActivity.class
                Intent intent = new Intent(this, DetailNewActivity.class);
                intent.putExtra("JOURNAL_ID", objData.getObjectID());
                // Only NEW_TASK and CLEAR_TOP are set here, so an existing task is kept. If the
                // target is already in that task, the activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(getString(R.string.notification_title_logout));
                notificationBuilder.setContentText(objData.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(objData.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * News item without a parent comment: opens ContentNewActivity with a JournalEntity whose
     * ObjectID is the parsed object id, under KEY_JOURNAL.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationGoToNewsDetail(NotificationObject objData) {
        try {
            if (!MISACommon.isNullOrEmpty(objData.getAlert())) {

                // intent sẽ gọi đến ContentNewActivity.class
                Intent intent = new Intent(this, ContentNewActivity.class);
                JournalEntity entity = new JournalEntity();
                // Integer.parseInt throws on a missing or non-numeric id such as "abc", and the
                // catch then drops the notice. onMessageReceived still posts OnReloadNotify
                // afterwards, because the exception never leaves this method.
                entity.ObjectID = Integer.parseInt(objData.getObjectID());
                intent.putExtra("KEY_JOURNAL", entity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(getString(R.string.notification_title_logout));
                notificationBuilder.setContentText(objData.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(objData.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Same as the news sender but opens ShareImageActivity. The same parse rule applies to the
     * object id.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationGoToPhotoDetail(NotificationObject objData) {
        try {
            if (!MISACommon.isNullOrEmpty(objData.getAlert())) {

                // intent sẽ gọi đến ShareImageActivity.class
                Intent intent = new Intent(this, ShareImageActivity.class);
                JournalEntity entity = new JournalEntity();
                entity.ObjectID = Integer.parseInt(objData.getObjectID());
                intent.putExtra("KEY_JOURNAL", entity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(getString(R.string.notification_title_logout));
                notificationBuilder.setContentText(objData.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(objData.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * ShareVideoActivity variant of the news sender, with the same KEY_JOURNAL extra and the same
     * parse rule for the object id.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationGoToVideoDetail(NotificationObject objData) {
        try {
            if (!MISACommon.isNullOrEmpty(objData.getAlert())) {

                // intent sẽ gọi đến ShareVideoActivity.class
                Intent intent = new Intent(this, ShareVideoActivity.class);
                JournalEntity entity = new JournalEntity();
                entity.ObjectID = Integer.parseInt(objData.getObjectID());
                intent.putExtra("KEY_JOURNAL", entity);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(getString(R.string.notification_title_logout));
                notificationBuilder.setContentText(objData.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(objData.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Handles last-in/early-out request pushes. It posts a count reload and a last-in/early-out
     * reload, then a notice that opens GoHomeEarlyActivity. The notice carries LAST_EARLY_OUT_TYPE
     * from getLastInEarlyOut and the object id under LAST_EARLY_OUT_NOTIFICATION_ID.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationLastInEarlyOut(NotificationObject obj, int pushType) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {
                // Like the overtime sender, these events are posted only when the alert is
                // non-empty.
                EventBus.getDefault().post(new OnReloadNotifyNumber());
                EventBus.getDefault().post(new OnReloadLastInEarlyOutEvent());

                Intent intent = new Intent(this, GoHomeEarlyActivity.class);
                // For TYPE_LAST_IN_EARLY_OUT_DECLINE (10) the extra is 3.
                intent.putExtra("LAST_EARLY_OUT_TYPE", getLastInEarlyOut(pushType));
                intent.putExtra("LAST_EARLY_OUT_NOTIFICATION_ID", obj.getObjectID());

                // Khởi tạo TaskStackBuilder metthod
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
                // Thêm AbsentManagementActivity vào hệ thống lịch sử
                stackBuilder.addParentStack(AbsentManagementActivity.class);
                // thêm intent vào đầu hệ thống lịch sử
                stackBuilder.addNextIntent(intent);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);


                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                String title;

                // The int getPushTitle has no case for types 8 to 10, so this notice is titled
                // with the app name.
                title = getPushTitle(Integer.parseInt(obj.getObjectType()));

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Handles the change-password and deactivate pushes. With a non-empty alert, it first posts a
     * notice that opens MainActivity with NEED_LOGOUT and the object type. Then, if a process of
     * this package is in the foreground, it starts MainActivity at once with NEED_SHOW_TOAST as
     * well. An empty alert skips both the notice and the direct start.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationLogout(NotificationObject obj) {
        try {
            if (!MISACommon.isNullOrEmpty(obj.getAlert())) {
                String title;
                // intent sẽ gọi đến MainActivity.class
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(MISAConstant.NEED_LOGOUT, true);
                intent.putExtra(MISAConstant.OBJECT_TYPE, obj.getObjectType());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }
                // Calls the String getPushTitle, which returns the logout title for both "1001"
                // and "1002".
                title = getPushTitle(obj.getObjectType());

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(obj.getAlert());
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(obj.getAlert());
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());

                boolean isAppInForceground = false;
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();

                // This check uses the Context package name, while the other foreground checks in
                // this class use ISMAC.GetPackageName.
                String packageName = getPackageName();
                for (int i = 0; i < procInfos.size(); i++) {
                    if (procInfos.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        continue;
                    if (procInfos.get(i).processName.equalsIgnoreCase(packageName)) {
                        isAppInForceground = true;
                        break;
                    }
                }
                // app đang chạy
                if (isAppInForceground) {
                    Intent intent1 = new Intent(this, MainActivity.class);
                    intent1.putExtra(MISAConstant.NEED_LOGOUT, true);
                    intent1.putExtra(MISAConstant.NEED_SHOW_TOAST, true);
                    intent1.putExtra(MISAConstant.OBJECT_TYPE, obj.getObjectType());
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    // Started straight from the service. The flags include NEW_TASK, which a
                    // non-activity context needs in order to start an activity.
                    startActivity(intent1);
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Opens MainActivity with GO_TO_OPPORTUNITY_POOL. The caller passes the app name as the title
     * and posts OnReloadNotify before calling, so the reload goes out even when the message is
     * empty.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotificationOpportunityPool(String message, String title) {
        try {
            if (!MISACommon.isNullOrEmpty(message)) {
                // intent sẽ gọi đến MainActivity.class
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("GO_TO_OPPORTUNITY_POOL", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Entry point for every data push. The first try block handles pushes that carry an object
     * type and always returns, even after an exception. Only a push whose object type is null or
     * empty reaches the second block. There the data is tried as an ISMAC notice and, failing
     * that, as a chat or call event chosen by the type field.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Log.i(TAG, "Message data:   " + remoteMessage.getData());
            // A push with an empty data map, such as one carrying only a notification payload, is
            // ignored.
            if (remoteMessage.getData().isEmpty()) {
                return;
            }
            // Turns the string map into JSON so Gson can fill a NotificationObject from it. Every
            // value arrives as a JSON string.
            NotificationObject objData = ContextCommon.getGson(new Gson().toJson(remoteMessage.getData()), NotificationObject.class);
            String objectType = objData.getObjectType();
            // Order matters here: the string codes are matched first, and only a type that none of
            // them match is parsed as a number further down.
            if (!MISACommon.isNullOrEmpty(objectType)) {
                // Change Password // DEACTIVE ACCOUNT
                if (objectType.equalsIgnoreCase(TYPE_CHANGE_PASS) || objectType.equalsIgnoreCase(TYPE_DEACTIVE)) {
                    sendNotificationLogout(objData);
                }
                //thông tin nhân viên có sự thay đổi
                else if (objectType.equalsIgnoreCase(TYPE_EMPLOYEE_CHANGE)
                        //kiếm nhân viên xuất sắc
                        || objectType.equalsIgnoreCase(TYPE_ACCOMPLISHMENT)
                        // new transfer
                        || objectType.equalsIgnoreCase(TYPE_TRANSFER)
                        //kết hôn
                        || objectType.equalsIgnoreCase(TYPE_MARRIED)
                        || objectType.equalsIgnoreCase(TYPE_BORED)
                ) {
                    // The String getPushTitle gives each of these codes its own title; for
                    // example, "13" gives the transfer title.
                    sendNotification(objData.getAlert(), getPushTitle(objectType));
                    EventBus.getDefault().post(new OnReloadNotify());
                }
                //TYPE_BENEFIT
                else if (objectType.equalsIgnoreCase(TYPE_BENEFIT)) {
                    // The extra key tells MainActivity which part to open. This overload also
                    // posts OnReloadNotifyNumber.
                    sendNotification(objData.getAlert(), getPushTitle(objectType), "GO_TO_BENEFIT");
                    EventBus.getDefault().post(new OnReloadNotify());
                }
                //TYPE_TRAINING
                else if (objectType.equalsIgnoreCase(TYPE_TRAINING)) {
                    sendNotification(objData.getAlert(), getPushTitle(objectType), "GO_TO_TRAINING");
                    EventBus.getDefault().post(new OnReloadNotify());
                }
                //TYPE_TASK
                else if (objectType.equalsIgnoreCase(TYPE_TASK)) {
                    sendNotificationForTask(MISACommon.getStringData(objData.getAlert()), getPushTitle(TYPE_TASK), MISACommon.getStringData(objData.getObjectID()));
                    EventBus.getDefault().post(new OnReloadNotify());
                }
                // TYPE_JOURNAL
                else if (objectType.equalsIgnoreCase(TYPE_JOURNAL)) {
                    // notification for journal detail
                    if (MISACommon.isNullOrEmpty(objData.getParentCommentID())) {
                        sendNotificationGoToJournalDetail(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                    // notification for list comment of journal
                    else {
                        sendNotificationForListComment(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                }
                // TYPE_NEWS
                else if (objectType.equalsIgnoreCase(TYPE_NEWS)) {
                    if (MISACommon.isNullOrEmpty(objData.getParentCommentID())) {
                        sendNotificationGoToNewsDetail(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                    // notification for list comment of news
                    else {
                        sendNotificationForListComment(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                }
                // TYPE_PHOTO
                else if (objectType.equalsIgnoreCase(TYPE_PHOTO)) {
                    if (MISACommon.isNullOrEmpty(objData.getParentCommentID())) {
                        sendNotificationGoToPhotoDetail(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                    // notification for list comment of photo
                    else {
                        sendNotificationForListComment(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                }
                // TYPE_VIDEO
                else if (objectType.equalsIgnoreCase(TYPE_VIDEO)) {
                    if (MISACommon.isNullOrEmpty(objData.getParentCommentID())) {
                        sendNotificationGoToVideoDetail(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                    // notification for list comment of video
                    else {
                        sendNotificationForListComment(objData);
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                } else if (objectType.equalsIgnoreCase(TYPE_UPDATE_CONTACT)) {
                    sendNotification(objData.getAlert(), getPushTitle(objectType), "GO_TO_UPDATE_CONTACT");
                    EventBus.getDefault().post(new OnReloadNotify());
                }
                // Gift
                else if (objectType.equalsIgnoreCase(TYPE_GIFT)) {
                    // The cached UserID is compared with the thanked person, ignoring case. Only a
                    // match reloads the list, while the gift itself is processed for every
                    // recipient.
                    String userID = MISACache.getInstance().getString("UserID");
                    if (userID.equalsIgnoreCase(objData.getPersonThanks())) {
                        EventBus.getDefault().post(new OnReloadNotify());
                    }
                    processPushGift(objData);
                }
                //TYPE_OPPORTUNITY_POOL
                else if (objectType.equalsIgnoreCase(TYPE_OPPORTUNITY_POOL)) {
                    // The reload is posted before the notice, whatever the message holds.
                    EventBus.getDefault().post(new OnReloadNotify());
                    sendNotificationOpportunityPool(MISACommon.getStringData(objData.getAlert()), getString(R.string.app_name));
                }
                // request types (absent, business, overtime, last in / early out)
                else {
                    // Any remaining code is parsed as an int. A non-numeric value such as "abc"
                    // throws, the outer catch logs it, and the method returns. For example, "33"
                    // maps to TYPE_OVERTIME_ACCEPT and goes to sendNotificationForOvertime.
                    int typePush = getPushType(Integer.parseInt(objData.getObjectType()));
                    switch (typePush) {
                        case TYPE_APPROVE:
                        case TYPE_ACCEPT:
                        case TYPE_DECLINE:
                            EventBus.getDefault().post(new OnReloadNotify());
                            sendNotification(objData);
                            break;
                        case TYPE_BUSINESS_APPROVE:
                        case TYPE_BUSINESS_ACCEPT:
                        case TYPE_BUSINESS_DECLINE:
                            EventBus.getDefault().post(new OnReloadNotify());
                            sendNotificationBussiness(objData);
                            break;
                        case TYPE_BUSINESS_SUPPORT:
                            EventBus.getDefault().post(new OnReloadNotify());
                            sendNotificationBusinessSupport(objData);
                            break;
                        case TYPE_OVERTIME:
                        case TYPE_OVERTIME_ACCEPT:
                        case TYPE_OVERTIME_DECLINE:
                            EventBus.getDefault().post(new OnReloadNotify());
                            sendNotificationForOvertime(objData, typePush);
                            break;
                        // TYPE_UNKNOW is the only request case that posts no reload event.
                        case TYPE_UNKNOW:
                            sendNotificationEmpty(objData);
                            break;
                        case TYPE_LAST_IN_EARLY_OUT:
                        case TYPE_LAST_IN_EARLY_OUT_ACCEPT:
                        case TYPE_LAST_IN_EARLY_OUT_DECLINE:
                            EventBus.getDefault().post(new OnReloadNotify());
                            sendNotificationLastInEarlyOut(objData, typePush);
                            break;
                        default:
                    }
                }
                // Returning here keeps a push with an object type from also being read as an
                // ISMAC, chat or call push below.
                return;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
            // A failure in the object-type path also returns, so the fallback paths never run for
            // that push.
            return;
        }
        try {
            String notification = null;
            boolean isJSON = false;
            // The map is serialised again because the fallbacks read it as a JSONObject rather
            // than through NotificationObject.
            notification = new Gson().toJson(remoteMessage.getData());
            if (notification != null) {

                String Title = "";
                String SubContent = "";
                String DetailUri = "";
                boolean isForceRead = false;

                try {
                    // JSONObject.getString throws when a key is missing, so all four keys, Title,
                    // SubContent, DetailUri and IsForceRead, must be present for isJSON to become
                    // true. A push missing any of them goes to the chat and call branch.
                    JSONObject obj = new JSONObject(notification);
                    Title = obj.getString("Title");
                    SubContent = obj.getString("SubContent");
                    DetailUri = obj.getString("DetailUri");
                    // Boolean.parseBoolean is true only for "true" in any case mix; "1" or "yes"
                    // give false.
                    isForceRead = Boolean.parseBoolean(String.valueOf(obj.getString("IsForceRead")));

                    isJSON = true;
                } catch (Exception e) {
                    // not an ISMAC notification, handled below as chat/call event
                }
                if (isJSON) {
                    // Same foreground test as processPushGift: an exact IMPORTANCE_FOREGROUND
                    // process whose name matches the package name.
                    boolean isAppInForceground = false;
                    ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
                    String packageName = ISMAC.GetPackageName(this);
                    for (int i = 0; i < procInfos.size(); i++) {
                        if (procInfos.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                            continue;
                        if (procInfos.get(i).processName.equalsIgnoreCase(packageName)) {
                            isAppInForceground = true;
                            break;
                        }
                    }

                    NotificationEntity nEntity = new NotificationEntity();
                    nEntity.setTitle(Title);
                    nEntity.setSubContent(SubContent);
                    nEntity.setDetailUri(DetailUri);
                    nEntity.setForceRead(isForceRead);
                    // app đang chạy
                    if (isAppInForceground && nEntity.isForceRead()) {
                        ISMAC.getContentDetailAndShowFullScreen(nEntity.getDetailUri());
                    } else {
                        sendNotification(nEntity);
                        // The total is read, incremented and written back; the force-read path
                        // above leaves it unchanged.
                        int totalNotification = ISMAC.GetTotalNotification(this);
                        totalNotification += 1;
                        ISMAC.SetTotalNotification(this, totalNotification);
                    }
                } else {

                    // A missing type field gives null here, so equalsIgnoreCase throws and the
                    // catch at the end logs it.
                    String mess = remoteMessage.getData().get("type");

                    if (mess.equalsIgnoreCase("CHAT_EVENT")) {
                        // The data field holds a JSON string, which Gson reads into a
                        // ChatNotifyEntity. A null result skips the branch.
                        ChatNotifyEntity objData = ContextCommon.getGson(remoteMessage.getData().get("data"), ChatNotifyEntity.class);

                        if (objData != null) {
                            // Pushes with an empty conversation id, for the conversation open in
                            // ConversationFragment, or of the create-conversation type are dropped
                            // with no notice and no unread update.
                            if (MISACommon.isNullOrEmpty(objData.getConvId()))
                                return;
                            if (objData.getConvId().equalsIgnoreCase(ConversationFragment.CURRENT_CONVERSATION))
                                return;
                            if (objData.getType() == Message.Type.CREATE_CONVERSATION.value)
                                return;

                            processPushChat(objData);
                            // Posted after processPushChat, so every chat push that passed the
                            // checks above refreshes the unread count.
                            EventBus.getDefault().post(new OnUpdateUnReadChatMessage());
                        }
                    } else if (mess.equalsIgnoreCase("CALL_EVENT")) {
                        CallNotifyEntity objData = ContextCommon.getGson(remoteMessage.getData().get("data"), CallNotifyEntity.class);

                        if (objData != null) {
                            if (MISACommon.isNullOrEmpty(objData.getCallId()))
                                return;
                            // Only the "started" and "ended" statuses lead to any action; other
                            // statuses are ignored.
                            if (MISACommon.getStringData(objData.getCallStatus()).equalsIgnoreCase("started")) {
                                // show notification cuộc gọi đến
                                boolean isAppRunning = false;
                                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                String packageName = ISMAC.GetPackageName(this);
                                // As with the foreground checks elsewhere in this class, only
                                // IMPORTANCE_FOREGROUND counts here. If a process with this
                                // package name is in front, neither the call notification nor the
                                // activity start happens from this service.
                                for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                                    if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                            && processInfo.processName.equalsIgnoreCase(packageName)) {
                                        isAppRunning = true;
                                        break;
                                    }
                                }
                                if (isAppRunning == false) {
                                    // From Android 10 (Q) a background app cannot start an
                                    // activity directly, so a notice with a full-screen intent is
                                    // posted instead. Older versions start SplashActivity at once.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Intent intent = new Intent(this, SplashActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        PendingIntent resultPendingIntent = null;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                            resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                                        } else {
                                            resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        }

                                        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                                                R.drawable.ic_logo_push);
                                        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        NotificationCompat.Builder notificationBuilder;
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                                            notificationManager.createNotificationChannel(channel);
                                            notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                                        } else {
                                            notificationBuilder = new NotificationCompat.Builder(this);
                                        }

                                        notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                                        notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                                        notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                                        // The title and text are fixed strings; nothing from the
                                        // call push is shown.
                                        notificationBuilder.setContentTitle("AMIS.VN");
                                        notificationBuilder.setContentText("Bạn có 1 cuộc gọi từ AMIS");
                                        notificationBuilder.setAutoCancel(true);
                                        notificationBuilder.setSound(defaultSoundUri);
                                        // setOnlyAlertOnce keeps repeated posts under id 1001 from
                                        // sounding again. setOngoing stops the user from swiping
                                        // the notice away, so it stays until the "ended" event
                                        // cancels it.
                                        notificationBuilder.setOnlyAlertOnce(true);

                                        // With highPriority true, the full-screen intent can open
                                        // SplashActivity directly over the lock screen, or show as
                                        // a heads-up when the device is in use.
                                        notificationBuilder.setFullScreenIntent(resultPendingIntent, true);

                                        notificationBuilder.setOngoing(true);


                                        // The fixed id 1001 lies outside the 0 to 999 range of the
                                        // random ids, so no other notice replaces it and the
                                        // "ended" event can cancel it by id.
                                        notificationManager.notify(1001, notificationBuilder.build());
                                    } else {
                                        // Below Android 10 the splash screen starts directly with
                                        // the same clearing flags, and no notice is left for the
                                        // "ended" event to cancel.
                                        Intent intent = new Intent(this, SplashActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        startActivity(intent);
                                    }
                                }
                            } else if (MISACommon.getStringData(objData.getCallStatus()).equalsIgnoreCase("ended")) {
                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                // Cancelling an id that is not showing has no effect. This covers
                                // an "ended" event when no call notice was posted, for example
                                // while the app was in front.
                                notificationManager.cancel(1001);
                            }

                        }
                    }
                }

            }
        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
    }

    /**
     * Title for the string object types. Both logout codes and TYPE_EMPLOYEE_CHANGE share the
     * logout title resource, while accomplishment, transfer, married, bored, benefit and training
     * each have their own. Any other code, such as "0", "30" or "602", gets the app name. A null
     * code throws in equalsIgnoreCase, and the catch also falls back to the app name.
     */
    private String getPushTitle(String templateCode) {
        try {
            if (templateCode.equalsIgnoreCase(TYPE_CHANGE_PASS))
                return getString(R.string.notification_title_logout);
            if (templateCode.equalsIgnoreCase(TYPE_DEACTIVE))
                return getString(R.string.notification_title_logout);

            if (templateCode.equalsIgnoreCase(TYPE_EMPLOYEE_CHANGE))
                return getString(R.string.notification_title_logout);
            else if (templateCode.equalsIgnoreCase(TYPE_ACCOMPLISHMENT))
                return getString(R.string.notify_title_accomplishment);
            else if (templateCode.equalsIgnoreCase(TYPE_TRANSFER))
                return getString(R.string.notify_title_transfer);
            else if (templateCode.equalsIgnoreCase(TYPE_MARRIED))
                return getString(R.string.notify_title_married);
            else if (templateCode.equalsIgnoreCase(TYPE_BORED))
                return getString(R.string.notify_title_bored);
            // PUSH TYPE_BENEFIT
            else if (templateCode.equalsIgnoreCase(TYPE_BENEFIT))
                return getString(R.string.welfare);
            else if (templateCode.equalsIgnoreCase(TYPE_TRAINING))
                return getString(R.string.training);

        } catch (Exception ex) {
            MISACommon.handleException(ex);
        }
        return getString(R.string.app_name);
    }

    /**
     * Generic notice for the employee-change codes. It opens MainActivity with GO_TO_NOTIFY set to
     * true and does nothing when the message is empty.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotification(String message, String title) {
        try {
            if (!MISACommon.isNullOrEmpty(message)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("GO_TO_NOTIFY", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // addFlags ORs into the flags already set, so this call only adds CLEAR_TASK to
                // the line above.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * @param message    nội dung thông báo
     * @param title      tiêu đề thông báo
     * @param typeNotify extra key passed to MainActivity
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotification(String message, String title, String typeNotify) {
        // Like the two-argument form, but the caller picks the extra key, for example
        // GO_TO_BENEFIT, GO_TO_TRAINING or GO_TO_UPDATE_CONTACT, each set to true.
        // OnReloadNotifyNumber is posted before the empty check, so it goes out even when no
        // notice is shown.
        try {
            EventBus.getDefault().post(new OnReloadNotifyNumber());

            if (!MISACommon.isNullOrEmpty(message)) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra(typeNotify, true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                PendingIntent resultPendingIntent = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_logo_push);
                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder notificationBuilder;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                    notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
                } else {
                    notificationBuilder = new NotificationCompat.Builder(this);
                }

                notificationBuilder.setSmallIcon(R.drawable.ic_bell);
                notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
                notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
                notificationBuilder.setContentTitle(title);
                notificationBuilder.setContentText(message);
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setSound(defaultSoundUri);
                notificationBuilder.setContentIntent(resultPendingIntent);

                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(message);
                notificationBuilder.setStyle(bigTextStyle);


                Random rand = new Random();
                int n = rand.nextInt(1000);
                notificationManager.notify(n, notificationBuilder.build());
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * Posts the ISMAC notice; tapping it opens NotificationDetail with the title, detail URI and
     * force-read flag. The title is both the heading and the expanded text, and SubContent is the
     * collapsed text. Because NOTIFICATION_ID is fixed, a newer ISMAC notice replaces the one
     * shown. A short wake lock then turns the screen on.
     */
    @SuppressLint("UnspecifiedImmutableFlag")
    private void sendNotification(NotificationEntity notify) {
        try {
            EventBus.getDefault().post(new OnReloadNoNotification(true, false));
            // 1. khởi tạo NotificationManager
            NotificationManager manager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // 2. intent trỏ tới NotificationDetail
            Intent intent = new Intent(this, NotificationDetail.class);
            intent.putExtra("TITLE", notify.getTitle());
            intent.putExtra("DETAILURI", notify.getDetailUri());
            intent.putExtra("ISFORCEREAD", notify.isForceRead());
            // setFlags replaces every flag. CLEAR_TOP with SINGLE_TOP reuses a NotificationDetail
            // already on top of its task instead of creating a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            PendingIntent resultPendingIntent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                resultPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, AMIS, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID);
            } else {
                notificationBuilder = new NotificationCompat.Builder(this);
            }
            notificationBuilder.setSmallIcon(R.drawable.ic_bell);
            notificationBuilder.setColor(getResources().getColor(R.color.colorPrimary));
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            notificationBuilder.setContentTitle(notify.getTitle());
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(notify.getTitle());
            notificationBuilder.setStyle(bigTextStyle);

            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            notificationBuilder.setSound(defaultSoundUri);

            notificationBuilder.setContentText(notify.getSubContent());
            EventBus.getDefault().post(new OnReloadNoNotification(true, false));

            notificationBuilder.setContentIntent(resultPendingIntent);
            notificationBuilder.setAutoCancel(true);

            // 4. Truyền notification cho NotificationManager
            manager.notify(NOTIFICATION_ID, notificationBuilder.build());

            PowerManager powerManager = (PowerManager) getApplicationContext()
                    .getSystemService(Context.POWER_SERVICE);
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired, and
            // ON_AFTER_RELEASE keeps it on for a while after release. Acquiring and releasing at
            // once is therefore enough to light the display.
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "TAG");
            //acquire will turn on the display
            mWakeLock.acquire();
            mWakeLock.release();

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

    }

    /**
     * check request approve , accept, ....
     *
     * @param type
     * @return
     */
    private int getPushType(int type) {
        // Maps a numeric object type onto the request constants. Each known code maps to the
        // constant of the same value, for example 5 to TYPE_BUSINESS_ACCEPT and 33 to
        // TYPE_OVERTIME_ACCEPT. Every other number, including 0 and 11 to 31, returns TYPE_UNKNOW.
        switch (type) {
            case 1:
                return TYPE_APPROVE;
            case 2:
                return TYPE_ACCEPT;
            case 3:
                return TYPE_DECLINE;

            case 4:
                return TYPE_BUSINESS_APPROVE;
            case 5:
                return TYPE_BUSINESS_ACCEPT;
            case 6:
                return TYPE_BUSINESS_DECLINE;
            case 7:
                return TYPE_BUSINESS_SUPPORT;

            case 8:
                return TYPE_LAST_IN_EARLY_OUT;
            case 9:
                return TYPE_LAST_IN_EARLY_OUT_ACCEPT;
            case 10:
                return TYPE_LAST_IN_EARLY_OUT_DECLINE;

            case 32:
                return TYPE_OVERTIME;
            case 33:
                return TYPE_OVERTIME_ACCEPT;
            case 34:
                return TYPE_OVERTIME_DECLINE;

            default:
                return TYPE_UNKNOW;
        }
    }

    /**
     * Turns TYPE_LAST_IN_EARLY_OUT, its ACCEPT type and its DECLINE type into 1, 2 and 3 for
     * GoHomeEarlyActivity. Any other value, such as a raw 32, gives -1.
     */
    public int getLastInEarlyOut(int typePush) {
        switch (typePush) {
            case TYPE_LAST_IN_EARLY_OUT:
                return 1;
            case TYPE_LAST_IN_EARLY_OUT_ACCEPT:
                return 2;
            case TYPE_LAST_IN_EARLY_OUT_DECLINE:
                return 3;
        }

        return -1;
    }

    /**
     * Same 1, 2, 3 mapping for the overtime types: 32 gives 1, 33 gives 2, 34 gives 3, and any
     * other value gives -1.
     */
    private int getOvertimeType(int typePush) {
        switch (typePush) {
            case TYPE_OVERTIME:
                return 1;
            case TYPE_OVERTIME_ACCEPT:
                return 2;
            case TYPE_OVERTIME_DECLINE:
                return 3;
        }

        return -1;
    }

}
