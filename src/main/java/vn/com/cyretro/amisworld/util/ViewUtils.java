package vn.com.cyretro.amisworld.util;

import android.text.util.Linkify;
import android.widget.TextView;

/**
 * View helpers.
 */
public class ViewUtils {

    /**
     * Shows the text in the view with the web addresses in it made clickable.
     */
    public static void setText(TextView textView, String text) {
        textView.setText(text);
        Linkify.addLinks(textView, Linkify.WEB_URLS);
    }
}
