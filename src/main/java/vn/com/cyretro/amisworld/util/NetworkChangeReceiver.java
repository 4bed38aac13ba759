/*
 * A broadcast receiver that checks for an active network each time it is woken. If one exists, it
 * posts OnReloadNotifyNumber on the default EventBus so subscribers can react. Failures go to
 * MISACommon.handleException.
 */
package vn.com.cyretro.amisworld.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.legacy.content.WakefulBroadcastReceiver;

import de.greenrobot.event.EventBus;

import vn.com.cyretro.amisworld.event.OnReloadNotifyNumber;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final android.net.NetworkInfo wifi = connMgr
                    .getActiveNetworkInfo();
            // Despite its name, wifi holds the active network of any type; null means no
            // connection, and then nothing is posted.
            if (wifi != null) {
                EventBus.getDefault().post(new OnReloadNotifyNumber());
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }

    }

}
