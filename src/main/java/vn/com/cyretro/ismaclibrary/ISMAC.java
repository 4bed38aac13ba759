package vn.com.cyretro.ismaclibrary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.cyretro.ismaclibrary.notification.NotificationDetail;
import vn.com.cyretro.ismaclibrary.notification.NotificationEntity;
import vn.com.cyretro.ismaclibrary.notification.XMLHelper;

/**
 * Entry point of the iSMAC notification library: it reports screen views to the iSMAC server,
 * downloads the app's notifications into the local store (XMLHelper), keeps the unread count
 * (announced with the local broadcast "CountNotifycationChanged") and hands the content of the
 * notification being opened to NotificationDetail. Server calls run on a background thread.
 */
public class ISMAC {
    /**
     * Base URL of the iSMAC server; it must end with "/".
     */
    public static String BASE_URL = "https://api.company.example/";
    /**
     * Action of the local broadcast sent when the unread count changes; extra "Total" holds it.
     */
    public static final String ACTION_COUNT_CHANGED = "CountNotifycationChanged";

    private static final String PREF_NAME = "ISMAC";
    private static final String KEY_TOTAL = "TotalNotification";
    private static final String KEY_CONTENT_DETAIL = "ContentDetail";
    private static final int TIMEOUT = 30000;

    /**
     * The application context of the last call that passed one; used by the calls that get none.
     */
    private static Context appContext;

    private static SharedPreferences getPreferences(Context context) {
        appContext = context.getApplicationContext();
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String GetPackageName(Context context) {
        appContext = context.getApplicationContext();
        return context.getPackageName();
    }

    /**
     * Unread iSMAC notifications as last stored (0 before any).
     */
    public static int GetTotalNotification(Context context) {
        return getPreferences(context).getInt(KEY_TOTAL, 0);
    }

    /**
     * Stores the unread count and announces it with the "CountNotifycationChanged" broadcast.
     */
    public static void SetTotalNotification(Context context, int total) {
        getPreferences(context).edit().putInt(KEY_TOTAL, total).apply();
        Intent intent = new Intent(ACTION_COUNT_CHANGED);
        intent.putExtra("Total", total);
        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intent);
    }

    /**
     * Keeps the content (HTML) NotificationDetail shows for the notification about to be opened.
     */
    public static void SetContentDetail(Context context, String contentDetail) {
        getPreferences(context).edit().putString(KEY_CONTENT_DETAIL, contentDetail).apply();
    }

    /**
     * The content kept by SetContentDetail ("" when none).
     */
    public static String GetContentDetail(Context context) {
        return getPreferences(context).getString(KEY_CONTENT_DETAIL, "");
    }

    /**
     * Reports that the user viewed the app (key names the screen, null for the app itself).
     */
    public static void sendView(Context context, UserISMAC user, String key, String appCode) {
        final Map<String, Object> body = buildBody(context, user, appCode);
        body.put("Key", key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    post(BASE_URL + "api/iSMAC/View", new Gson().toJson(body));
                } catch (Exception e) {
                    Log.e("ISMAC", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Downloads the app's notifications for the user and stores them, keeping the read flag of
     * those already stored, then updates the unread count. The server answers a JSON array of
     * notifications.
     */
    public static void getNotificationFromiSMAC(Context context, UserISMAC user, String key, String appCode) {
        final Context application = context.getApplicationContext();
        appContext = application;
        final Map<String, Object> body = buildBody(context, user, appCode);
        body.put("Key", key);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = post(BASE_URL + "api/iSMAC/Notification", new Gson().toJson(body));
                    List<NotificationEntity> received = new Gson().fromJson(response,
                            new TypeToken<ArrayList<NotificationEntity>>() {
                            }.getType());
                    if (received == null) {
                        return;
                    }
                    XMLHelper helper = new XMLHelper();
                    Map<Integer, NotificationEntity> stored = new HashMap<>();
                    for (NotificationEntity entity : helper.getAllNotifications(application)) {
                        stored.put(entity.getNotificationID(), entity);
                    }
                    int unread = 0;
                    for (NotificationEntity entity : received) {
                        NotificationEntity old = stored.get(entity.getNotificationID());
                        if (old != null && old.isRead()) {
                            entity.setRead(true);
                        }
                        if (!entity.isRead()) {
                            unread++;
                        }
                    }
                    helper.saveAllNotifications(application, received);
                    SetTotalNotification(application, unread);
                } catch (Exception e) {
                    Log.e("ISMAC", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    /**
     * Fetches the content at detailUri and shows it full screen in NotificationDetail, as for a
     * notification that must be read at once. Needs an earlier call that passed a context.
     */
    public static void getContentDetailAndShowFullScreen(final String detailUri) {
        final Context context = appContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String content = get(detailUri);
                    SetContentDetail(context, content);
                    Intent intent = new Intent(context, NotificationDetail.class);
                    intent.putExtra("DETAILURI", detailUri);
                    intent.putExtra("ISFORCEREAD", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    Log.e("ISMAC", String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private static Map<String, Object> buildBody(Context context, UserISMAC user, String appCode) {
        Map<String, Object> body = new HashMap<>();
        body.put("AppCode", appCode);
        body.put("PackageName", GetPackageName(context));
        body.put("User", user);
        return body;
    }

    private static String post(String url, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream output = connection.getOutputStream()) {
                output.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            return read(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The reply body as UTF-8 text; a non-2xx status throws.
     */
    private static String read(HttpURLConnection connection) throws Exception {
        int status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            throw new IllegalStateException("HTTP " + status);
        }
        try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int count;
            while ((count = input.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
