package misa.com.vn.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Common helpers of the misa.com.vn library: exception logging, the network check and the date
 * conversions its SQLite layer uses to read and write date columns.
 */
public class MISACommon {

    /**
     * Logs the exception and its stack trace; never throws.
     */
    public static void handleException(Exception ex) {
        ex.printStackTrace();
        Log.e("Error", String.valueOf(ex.getMessage()));
    }

    /**
     * True when an active network exists and is connected.
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Formats the date with the given SimpleDateFormat pattern; null for a null date.
     */
    public static String convertDateToString(Date date, String format) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    /**
     * Parses the text with the given SimpleDateFormat pattern; null when the text is null or does
     * not match the pattern.
     */
    public static Date convertStringToDate(String value, String format) {
        if (value == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(format, Locale.US).parse(value);
        } catch (Exception e) {
            handleException(e);
            return null;
        }
    }
}
