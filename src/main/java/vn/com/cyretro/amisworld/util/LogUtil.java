/*
 * Writes a message to the error log under one fixed tag.
 */
package vn.com.cyretro.amisworld.util;

import android.util.Log;

public class LogUtil {
    public static void e(String messeger) {
        Log.e("appdev", "Appdev erorr " + messeger);
    }
}
