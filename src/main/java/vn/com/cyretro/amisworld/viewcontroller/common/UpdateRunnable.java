package vn.com.cyretro.amisworld.viewcontroller.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import org.jsoup.Jsoup;

import vn.com.cyretro.amisworld.R;

/**
 * Checks on a background thread whether the store lists a newer version of the app than the one
 * installed and, if so, asks the user (on the given handler's thread) to open the store page.
 * Any failure of the check (no network, page changed) means "no update".
 */
public class UpdateRunnable implements Runnable {

    private final Activity activity;
    private final Handler handler;

    public UpdateRunnable(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * Runs the check on a new thread.
     */
    public void start() {
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            String currentVersion = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            String storeVersion = Jsoup.connect("https://play.google.com/store/apps/details?id="
                    + activity.getPackageName() + "&hl=en")
                    .timeout(30000)
                    .get()
                    .select("div[itemprop=softwareVersion]")
                    .first()
                    .ownText();
            if (versionValue(currentVersion) < versionValue(storeVersion)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showUpdateDialog();
                    }
                });
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * "1.2.3" becomes 10203: each dot-separated part weighs 100 times the next. Letters are
     * dropped, so "R68.2" becomes 6802.
     */
    private long versionValue(String version) {
        String value = version.replaceAll("[^0-9.]", "");
        int index = value.lastIndexOf('.');
        if (index < 0) {
            return Long.parseLong(value);
        }
        return versionValue(value.substring(0, index)) * 100 + Long.parseLong(value.substring(index + 1).trim());
    }

    private void showUpdateDialog() {
        try {
            if (activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.update_new_version_message))
                    .setNegativeButton(activity.getString(R.string.update_new_version_skip), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton(activity.getString(R.string.update_new_version_apply), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + activity.getPackageName())));
                            dialog.cancel();
                        }
                    })
                    .show();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }
}
