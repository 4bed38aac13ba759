package vn.com.cyretro.ismaclibrary;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Common helpers of the iSMAC library.
 */
public class MISAISMACCommon {

    private static final String[] ISO_FORMATS = {
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd hh:mm:ss aa",
            "yyyy-MM-dd"
    };

    /**
     * Parses an ISO 8601 date such as "2020-05-31T08:30:00", with or without milliseconds and
     * offset (no offset means UTC), or the server's 12-hour form "2020-05-31 08:30:00 AM" (UTC
     * too). Anything that does not parse, null included, gives the epoch, so lists sorted by date
     * put such items last.
     */
    public static Date convertISOStringToDate(String value) {
        if (value != null) {
            String text = value.trim().replaceAll("Z$", "+00:00");
            for (String format : ISO_FORMATS) {
                try {
                    SimpleDateFormat parser = new SimpleDateFormat(format, Locale.US);
                    parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                    parser.setLenient(false);
                    return parser.parse(text);
                } catch (Exception ignored) {
                    // try the next pattern
                }
            }
        }
        return new Date(0);
    }
}
