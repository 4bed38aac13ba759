/*
 * Converts between java.util.Date and the text used for sync. Outgoing dates become local
 * wall-clock time with milliseconds, followed by the zone offset for that instant. Incoming ISO
 * 8601 strings are parsed with Joda-Time into the device's default zone. getInstance builds a Gson
 * whose Date handling goes through the nested adapter, which writes with convertDateToStringToSync
 * and reads with a lenient parser that turns empty or unparseable text into null.
 */
package misa.com.vn.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class GsonHelper {
    public static String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static String dateFormat2 = "yyyy-MM-dd'T'HH:mm:ss";
    public static String dateFormatTimeZone = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ";//"2018-09-26T07:19:14.480248+01:00",ss SSS,SSSSSSSZ
    public static String dateFormatTimeZone2 = "yyyy-MM-dd'T'HH:mm:ssZ";//2018-07-16T02:48:50+07:00,ss
    /**
     * Both formatters use the default time zone, so the time part and the appended offset describe
     * the same instant; null input gives null.
     */
    public static String convertDateToStringToSync(Date pickedDate) {
        if (pickedDate == null) return null;
        //đổi format sang date và ko quan tâm đến múi giờ
        String dateText = new SimpleDateFormat(dateFormat).format(pickedDate);
        try {
            //lấy offset múi giờ tại thời điểm của ngày
            String offset = new SimpleDateFormat("ZZZZZ", Locale.getDefault()).format(pickedDate);
            dateText += offset;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return dateText;
    }

    public static Gson getInstance() {
        // A new Gson is built on each call; the one adapter is registered for the exact Date type
        // and handles both reading and writing.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new WcfCalendarDeserializer());
        return gsonBuilder.create();
    }

    public static class WcfCalendarDeserializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
        @Override
        public Date deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            try {
                //get string content
                String jsonDate = element.getAsString();
                if (jsonDate != null && jsonDate.length() > 0) {
                    // dateTimeParser accepts date-only or date-time text, with or without an
                    // offset; text without an offset is read in the default zone.
                    return ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.getDefault())
                            .parseDateTime(jsonDate).toDate();
                }
            } catch (Exception exe) {
                // unparseable values are treated as no date
            }
            return null;
        }

        @Override
        public JsonElement serialize(Date src, Type typeOfSrc,
                                     JsonSerializationContext context) {
            return new JsonPrimitive(convertDateToStringToSync(src));
        }
    }
}
