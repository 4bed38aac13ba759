/*
 * Decides on each launch whether to ask the user to rate the app in the store, using counters kept
 * in the "apprater" shared preferences. app_launched updates the launch count and first-launch
 * time, then shows a dialog once both thresholds are met. The dialog's buttons write the opt-out
 * flag through the same editor.
 */
package vn.com.cyretro.amisworld.base;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
    private final static int DAYS_UNTIL_PROMPT = 3;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 3;//Min number of launches
    private final static String APP_TITLE = "portal.example";
    private final static String APP_PNAME = "vn.com.cyretro.amisworld";

    /**
     * Once dontshowagain is set, it returns at once and no longer counts launches.
     */
    public static void app_launched(Context mContext) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = mContext.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) { return ; }

        SharedPreferences.Editor editor = prefs.edit();

        // Increment launch counter
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored value of 0 means no first launch has been recorded, so the current time is
        // saved.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait at least n days before opening
        if (launch_count >= LAUNCHES_UNTIL_PROMPT) {
            // Three days is 3 × 86,400,000 = 259,200,000 ms, which fits in an int. The prompt
            // needs at least three launches and at least that much time since the first launch,
            // and it repeats on every later launch until the user opts out.
            if (System.currentTimeMillis() >= date_firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                showRateDialog(mContext, editor);
            }
        }

        // Commits the new count and first-launch time even while the dialog is still showing; the
        // dialog's buttons commit again later through the same editor.
        editor.commit();
    }

    /**
     * Builds the layout in code: a message and three buttons stacked vertically.
     */
    public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setTitle("Rate " + APP_TITLE);

        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(mContext);
        tv.setText("If you enjoy using " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!");
        tv.setWidth(240);
        tv.setPadding(4, 0, 4, 10);
        ll.addView(tv);

        Button b1 = new Button(mContext);
        b1.setText("Rate " + APP_TITLE);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The opt-out flag is saved only if the store activity starts. When no app can
                    // open the link, the dialog is still dismissed and the prompt returns on a
                    // later launch.
                    mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + APP_PNAME)));
                    if (editor != null) {
                        editor.putBoolean("dontshowagain", true);
                        editor.commit();
                    }
                } catch (ActivityNotFoundException e) {
                    // No app on the device can open the store link.
                }
                dialog.dismiss();
            }
        });
        ll.addView(b1);

        Button b2 = new Button(mContext);
        b2.setText("Remind me later");
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Saves nothing, so the prompt appears again on the next launch that meets both
                // thresholds.
                dialog.dismiss();
            }
        });
        ll.addView(b2);

        Button b3 = new Button(mContext);
        b3.setText("No, thanks");
        b3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The editor may be null when this is called from elsewhere, and then nothing is
                // stored.
                if (editor != null) {
                    editor.putBoolean("dontshowagain", true);
                    editor.commit();
                }
                dialog.dismiss();
            }
        });
        ll.addView(b3);

        dialog.setContentView(ll);
        dialog.show();
    }
}
