/*
 * Extends URLSpan only to change how the link is drawn: it keeps the link colour and the click
 * action but drops the underline.
 */
package vn.com.cyretro.amisworld.util;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A clickable link drawn without the underline.
 */
public class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent sets the colour and the underline first, so the underline is cleared only
        // after that.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
