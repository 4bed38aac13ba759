package vn.com.cyretro.amisworld.notification.pushnotification;

/**
 * class config key SENDER_ID get devide token FCM
 */
public class MISANotificationConstant
{
    /**
     * These values are compared as exact text, so any code matching on them depends on it.
     */
    public static final String SENDER_ID = "YOUR_SENDER_ID";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN_HRM";
    public static final String REGISTER_NOTIFICATION_SUCCESS = "REGISTER_NOTIFICATION_SUCCESS_HRM";
}
