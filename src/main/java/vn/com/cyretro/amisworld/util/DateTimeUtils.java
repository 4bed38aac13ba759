/*
 * Converts between date strings, Date, Calendar and Joda DateTime values, and builds relative
 * labels such as minutes or hours ago for display. Parsing uses either SimpleDateFormat with an
 * explicit pattern or the Joda ISO parser in the default zone. Most formatting goes through
 * getDateTimeString with a new SimpleDateFormat in the default locale. The time-ago methods
 * compare an instant with the current clock, pick a bucket by fixed millisecond thresholds, and
 * fall back to an absolute formatted date when no bucket applies. The class keeps no state and
 * creates its formatters per call.
 */
package vn.com.cyretro.amisworld.util;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class DateTimeUtils {
    /**
     * Pattern strings for SimpleDateFormat that callers pass as the pattern argument of the
     * converters below; the HH forms give hours 0–23 and the hh forms give 1–12.
     */
    public static final String MONTH_DAY_YEAR_PATTERN = "dd/MM/yyyy";
    public static final String MONTH_YEAR_FORMAT = "MM/yyyy";
    public static final String SERVER_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ";
    public static final String SERVER_DATE_TIME_PATTERN_MISA = "dd/MM/yyyy hh:mm:ss";
    public static final String SERVER_DATE_TIME_PATTERN_MISA_24H_FULL = "dd/MM/yyyy HH:mm:ss";
    public static final String SERVER_DATE_TIME_PATTERN_12H = "yyyy-MM-dd hh:mm:ss aa";
    public static final String SERVER_DATE_TIME_PATTERN_MISA_24H = "dd/MM/yyyy HH:mm";
    public static final String DATE_TIME_PATTERN = "dd/MM/yyyy hh:mm a";
    public static final String DATE_TIME_PATTERN_24 = "dd/MM/yyyy HH:mm";
    public static final String TIME_24_PATTERN = "HH:mm";
    public static final String TIME_12_PATTERN = "hh:mm aa";
    public static final String DAY_MONTH_YEAR_FORMAT = "dd-MM-yyyy";
    public static final String ONLY_YEAR_PATTERN = "yyyy";
    public static final String IMAGE_DATE_FORMAT = "ddMMyyyy";
    public static final String IMAGE_DATE_FORMAT_2 = "yyyyMMdd";

    /**
     * Parses English text with a date, a 12-hour time and an AM/PM marker, such as year-month-day
     * 02:30:00 PM, and reformats it with SERVER_DATE_TIME_PATTERN; a parse failure prints the
     * stack trace and returns null.
     */
    public static String convertDateTimeToDefaultFormat(String timestamp) {
        String serverPattern;
        serverPattern = SERVER_DATE_TIME_PATTERN_12H;
        DateFormat format = new SimpleDateFormat(serverPattern, Locale.ENGLISH);
        try {
            Date date = format.parse(timestamp);
            long generatedDate = date.getTime();
            DateFormat defaultFormat = new SimpleDateFormat(SERVER_DATE_TIME_PATTERN, Locale.ENGLISH);
            return defaultFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Turns a 12-hour time such as 02:30 PM into 14:30. Both formatters use the default locale, so
     * the AM/PM marker must match that locale's text; unparsable input yields null after the stack
     * trace is printed.
     */
    public static String convertTime12ToTime24(String time12) {
        String time24String = null;
        DateFormat format24 = new SimpleDateFormat(TIME_24_PATTERN);
        DateFormat format12 = new SimpleDateFormat(TIME_12_PATTERN);
        try {
            Date date = format12.parse(time12);
            time24String = format24.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time24String;
    }

    /**
     * converts time24 to time 12
     *
     * @return time12 string
     */
    public static String convertTime24ToTime12(String time24) {
        // The reverse of convertTime12ToTime24: 14:30 becomes 02:30 PM in an English locale, and
        // null is returned when the input does not fit HH:mm.
        String time12String = null;
        DateFormat format24 = new SimpleDateFormat(TIME_24_PATTERN);
        DateFormat format12 = new SimpleDateFormat(TIME_12_PATTERN);
        try {
            Date date = format24.parse(time24);
            time12String = format12.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time12String;
    }

    /**
     * Keeps the current time of day and replaces only year, month and day. Month is zero-based as
     * in Calendar, so month 1 gives the first of February, formatted with dateFormat.
     */
    public static String getFirstDateOfMonth(String dateFormat, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        Date mDateStart = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(mDateStart);
    }

    public static String getLastDateOfMonth(String dateFormat, int month, int year) {
        Calendar calendar = Calendar.getInstance();
        // The day is forced to 1 before the month changes. If today were the 31st and the month
        // were set to a 30-day month, the lenient calendar would roll into the following month,
        // and getActualMaximum would measure the wrong month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        // getActualMaximum yields 28 to 31, so month 1 in a leap year ends on the 29th.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date mDate = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(mDate);
    }

    /**
     * Number of days in the current month in the default calendar, for example 30 for a 30-day
     * month.
     */
    public static int getLastDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        return calendar.getActualMaximum(Calendar.DATE);
    }

    /**
     * Steps back one day at a time until Monday and keeps the current time of day; on a Monday it
     * returns today unchanged. The week therefore runs Monday to Sunday whatever the locale's
     * first weekday.
     */
    public static Calendar getFirstDayOfWeek() {
        int daysDiffs = 0;
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        daysDiffs = calendar.get(Calendar.DAY_OF_YEAR);
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
            calendar.add(Calendar.DAY_OF_YEAR, -1);
        return calendar;
    }

    /**
     * Steps forward to Sunday the same way, and returns today on a Sunday, which matches the
     * Monday-start week of getFirstDayOfWeek.
     */
    public static Calendar getLastDayOfWeek() {
        Calendar calendar = (Calendar) Calendar.getInstance().clone();
        int firstDayOfWeek;
        firstDayOfWeek = calendar.getFirstDayOfWeek();
        int daysDiffs;
        daysDiffs = calendar.get(Calendar.DAY_OF_YEAR);
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar;
    }

    /**
     * Unlike the Joda overload below, text that does not fit the pattern returns null instead of
     * throwing.
     */
    public static Date getDateFromString(String snippetDate, String pattern) {
        DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            return df.parse(snippetDate);
        } catch (ParseException e) {
            return null;
        }

    }

    /**
     * convert {@link Date} to {@link String}
     */
    public static String convertDateToString(Date date, String pattern) {
        // A null date gives null here, whereas convertServerTime returns an empty string for the
        // same input.
        String string = null;
        if (date != null) {
            Locale locale = Locale.getDefault();
            SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
            string = getDateTimeString(date, format);
        }
        return string;
    }

    public static String convertDateToStringWithLocale(Date date, String pattern, Locale locale) {
        String string = null;
        if (date != null) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
            string = getDateTimeString(date, format);
        }
        return string;
    }

    public static String convertServerTime(Date date, String patternPrefer) {
        if (date == null) {
            return "";
        }
        Locale locale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(patternPrefer, locale);
        return getDateTimeString(date, format);
    }

    private static String getDateTimeString(Date date, SimpleDateFormat format) {
        return format.format(date);
    }

    /**
     * Reads ISO 8601 text with the Joda ISO parser and places the result in the default zone; text
     * without an offset is taken as local time. Invalid text makes parseDateTime throw
     * IllegalArgumentException rather than return null.
     */
    public static DateTime getDateFromString(String dateTimeLong) {
        DateTimeFormatter formatter = ISODateTimeFormat.dateTimeParser()
                .withZone(DateTimeZone.getDefault());
        return formatter.parseDateTime(dateTimeLong);
    }

    public static Calendar getCurrentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * The parsed instant is moved into a Calendar in the default zone and formatted with
     * patternPrefer, so invalid ISO text throws from getDateFromString.
     */
    public static String convertDateTime(String text, String patternPrefer) {
        DateTime date = getDateFromString(text);
        Calendar cal = getCurrentCalendar();
        cal.setTimeInMillis(date.getMillis());
        return convertServerTime(cal.getTime(), patternPrefer);
    }

    public static String getDeadlineTimeLeft(Context context, long deadline, long current) {
        // Positive while the deadline is ahead. A passed deadline gives a negative diff that falls
        // into the minutes branch: 90 seconds late gives -1.5, which round turns into -2.
        long diff = deadline - current;
        String uploadTime = "";
        try {
            // more than 8 hours left: show the deadline itself
            if (diff > 28800000L) {
                Calendar cal = getCurrentCalendar();
                cal.setTimeInMillis(deadline);
                uploadTime = convertDateToString(cal.getTime(), DateTimeUtils.SERVER_DATE_TIME_PATTERN_MISA_24H_FULL);
            } else if (diff <= 28800000L && diff >= 3600000L) {
                double hField = (double) diff / 3600000L;
                uploadTime = String.format(context.getString(R.string.hour_left), String.valueOf(round(hField)));
            } else {
                // Under one hour, the minutes are rounded the same way, so 30 minutes 30 seconds
                // gives 31; the number is passed as text into the resource string.
                double mField = (double) diff / 60000L;
                uploadTime = String.format(context.getString(R.string.min_left), String.valueOf(round(mField)));
            }
        } catch (Exception e) {
            // After any exception the method returns what uploadTime held, which is the empty
            // string unless a branch finished.
            MISACommon.handleException(e);
        }
        return uploadTime;
    }

    /**
     * Turns ISO text into a relative label. The buckets are under 59 seconds, under 59 minutes,
     * under 24 hours, under 7 days and under 28 days, checked in that order; anything else shows
     * the absolute date in SERVER_DATE_TIME_PATTERN_MISA.
     */
    public static String getTimeAgoLabel(Context context, String timeNeedConvert) {
        String uploadTime = null;
        // get date need to convert
        DateTime date = getDateFromString(timeNeedConvert);
        long diff = 0;
        // get calendar need convert
        Calendar cal = getCurrentCalendar();
        cal.setTimeInMillis(date.getMillis());
        // get current calendar
        Calendar currentCal = Calendar.getInstance();

        long currentTime = currentCal.getTimeInMillis();
        // Subtracting before comparing keeps diff at 0 for present or future times, so the diff >
        // 0 test below skips every bucket for them.
        if (currentTime - date.getMillis() > 0) {
            diff = currentCal.getTimeInMillis() - date.getMillis();
        }
        //check diff time
        if (diff > 0) {
            boolean sameMonth = (cal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH));
            boolean sameYear = (cal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR));
            // only same month or same year gets a relative label
            if (sameMonth || sameYear) {
                // The short buckets are chosen on the same day of the month, or when the times are
                // under 24 hours apart across midnight. If the day matches in another month of the
                // same year, diff exceeds 24 hours, no inner branch matches, and the absolute date
                // is shown.
                if (cal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) || diff < 86400000L) {
                    if (diff < 59000L) {
                        uploadTime = context.getString(R.string.common_label_time_just);
                    } else if (diff < 3540000L) {
                        // Division truncates: 125000 ms gives 2 minutes, while 59000 to 59999 ms
                        // gives 0, and the just-now text is then placed into the minute-ago
                        // template.
                        int mField = (int) (diff / 60000L);
                        String strMinute = String.valueOf(mField);
                        mField = (int) Math.ceil((double) mField);
                        if (mField == 0) {
                            strMinute = context.getString(R.string.common_label_time_just);
                        } else {
                            strMinute = String.valueOf(mField);
                        }
                        uploadTime = context.getString(R.string.common_label_time_minute_ago, strMinute);
                    } else if (diff < 86400000L) {
                        // Whole hours are truncated with a minimum of 1: 9000000 ms (2.5 hours)
                        // shows 2, and 59 minutes shows 1.
                        int hField = Math.max(1, (int) (diff / 3600000L));
                        uploadTime = context.getString(R.string.comment_lable_time_hour_ago, String.valueOf(round((double) hField)));
                    }

                } else if (diff < 604800000L) {
                    // diff > 1 ngay
                    int dField = (int) (diff / 86400000L);
                    // This branch is reached only when diff is at least 24 hours, so dField is 1
                    // to 6: 3 days and 5 hours gives 3.
                    String strDay = String.valueOf(dField);
                    dField = (int) Math.ceil((double) dField);
                    if (dField == 0) {
                        strDay = "1";
                    } else {
                        strDay = String.valueOf(dField);
                    }
                    uploadTime = context.getString(R.string.comment_lable_time_day_ago, strDay);

                } else if (diff < 2419200000L) {
                    // diff > 1 tuan
                    int wField = (int) (diff / 604800000L);
                    // Here diff is at least 7 days and under 28, so wField is 1 to 3: 10 days
                    // gives 1.
                    String strWeek = String.valueOf(wField);
                    wField = (int) Math.ceil((double) wField);
                    if (wField == 0) {
                        strWeek = "1";
                    } else {
                        strWeek = String.valueOf(wField);
                    }
                    uploadTime = context.getString(R.string.comment_lable_time_month_ago, strWeek);
                }
            }
        }
        // The fallback covers diff 0, times in both another month and another year, gaps of 28
        // days or more, and the unmatched same-day-of-month case.
        if (TextUtils.isEmpty(uploadTime)) {
            uploadTime = DateTimeUtils.convertDateToString(cal.getTime(), DateTimeUtils.SERVER_DATE_TIME_PATTERN_MISA);
        }
        return uploadTime;
    }

    /**
     * Uses the same buckets and thresholds as getTimeAgoLabel for ISO text; only the fallback
     * differs, showing the date alone in MONTH_DAY_YEAR_PATTERN.
     */
    public static String getTimeAgoLabelForNews(Context context, String timeNeedConvert) {
        String uploadTime = null;
        // get date need to convert
        DateTime date = getDateFromString(timeNeedConvert);
        long diff = 0;
        // get calendar need convert
        Calendar cal = getCurrentCalendar();
        cal.setTimeInMillis(date.getMillis());
        // get current calendar
        Calendar currentCal = Calendar.getInstance();

        long currentTime = currentCal.getTimeInMillis();
        if (currentTime - date.getMillis() > 0) {
            diff = currentCal.getTimeInMillis() - date.getMillis();
        }
        //check diff time
        if (diff > 0) {
            boolean sameMonth = (cal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH));
            boolean sameYear = (cal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR));
            // only same month or same year gets a relative label
            if (sameMonth || sameYear) {
                if (cal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) || diff < 86400000L) {
                    if (diff < 59000L) {
                        uploadTime = context.getString(R.string.common_label_time_just);
                    } else if (diff < 3540000L) {
                        int mField = (int) (diff / 60000L);
                        String strMinute = String.valueOf(mField);
                        mField = (int) Math.ceil((double) mField);
                        if (mField == 0) {
                            strMinute = context.getString(R.string.common_label_time_just);
                        } else {
                            strMinute = String.valueOf(mField);
                        }
                        uploadTime = context.getString(R.string.common_label_time_minute_ago, strMinute);
                    } else if (diff < 86400000L) {
                        int hField = Math.max(1, (int) (diff / 3600000L));
                        uploadTime = context.getString(R.string.comment_lable_time_hour_ago, String.valueOf(round((double) hField)));
                    }

                } else if (diff < 604800000L) {
                    // diff > 1 ngay
                    int dField = (int) (diff / 86400000L);
                    String strDay = String.valueOf(dField);
                    dField = (int) Math.ceil((double) dField);
                    if (dField == 0) {
                        strDay = "1";
                    } else {
                        strDay = String.valueOf(dField);
                    }
                    uploadTime = context.getString(R.string.comment_lable_time_day_ago, strDay);

                } else if (diff < 2419200000L) {
                    // diff > 1 tuan
                    int wField = (int) (diff / 604800000L);
                    String strWeek = String.valueOf(wField);
                    wField = (int) Math.ceil((double) wField);
                    if (wField == 0) {
                        strWeek = "1";
                    } else {
                        strWeek = String.valueOf(wField);
                    }
                    uploadTime = context.getString(R.string.comment_lable_time_month_ago, strWeek);
                }
            }
        }
        if (TextUtils.isEmpty(uploadTime)) {
            uploadTime = DateTimeUtils.convertDateToString(cal.getTime(), DateTimeUtils.MONTH_DAY_YEAR_PATTERN);
        }
        return uploadTime;
    }

    /**
     * Uses the same bucketing as the ISO overload but takes a Date, so no parsing can fail; a null
     * timeDate throws NullPointerException at the first getTime call.
     */
    public static String getTimeAgoLabel(Context context, Date timeDate) {
        String uploadTime = null;
        // get date need to convert
        Date date = timeDate;
        long diff = 0;
        // get calendar need convert
        Calendar cal = getCurrentCalendar();
        cal.setTimeInMillis(date.getTime());
        // get current calendar
        Calendar currentCal = Calendar.getInstance();

        long currentTime = currentCal.getTimeInMillis();
        if (currentTime - date.getTime() > 0) {
            diff = currentCal.getTimeInMillis() - date.getTime();
        }
        //check diff time
        if (diff > 0) {
            boolean sameMonth = (cal.get(Calendar.MONTH) == currentCal.get(Calendar.MONTH));
            boolean sameYear = (cal.get(Calendar.YEAR) == currentCal.get(Calendar.YEAR));
            // only same month or same year gets a relative label
            if (sameMonth || sameYear) {
                if (cal.get(Calendar.DAY_OF_MONTH) == currentCal.get(Calendar.DAY_OF_MONTH) || diff < 86400000L) {
                    if (diff < 59000L) {
                        uploadTime = context.getString(R.string.common_label_time_just);
                    } else if (diff < 3540000L) {
                        int mField = (int) (diff / 60000L);
                        String strMinute = String.valueOf(mField);
                        mField = (int) Math.ceil((double) mField);
                        if (mField == 0) {
                            strMinute = context.getString(R.string.common_label_time_just);
                        } else {
                            strMinute = String.valueOf(mField);
                        }
                        uploadTime = context.getString(R.string.common_label_time_minute_ago, strMinute);
                    } else if (diff < 86400000L) {
                        int hField = Math.max(1, (int) (diff / 3600000L));
                        uploadTime = context.getString(R.string.comment_lable_time_hour_ago, String.valueOf(round((double) hField)));
                    }

                } else if (diff < 604800000L) {
                    // diff > 1 ngay
                    int dField = (int) (diff / 86400000L);
                    String strDay = String.valueOf(dField);
                    dField = (int) Math.ceil((double) dField);
                    if (dField == 0) {
                        strDay = "1";
                    } else {
                        strDay = String.valueOf(dField);
                    }
                    uploadTime = context.getString(R.string.comment_lable_time_day_ago, strDay);

                } else if (diff < 2419200000L) {
                    // diff > 1 tuan
                    int wField = (int) (diff / 604800000L);
                    String strWeek = String.valueOf(wField);
                    wField = (int) Math.ceil((double) wField);
                    if (wField == 0) {
                        strWeek = "1";
                    } else {
                        strWeek = String.valueOf(wField);
                    }
                    uploadTime = context.getString(R.string.comment_lable_time_month_ago, strWeek);
                }
            }
        }
        if (TextUtils.isEmpty(uploadTime)) {
            uploadTime = DateTimeUtils.convertDateToString(cal.getTime(),
                    DateTimeUtils.SERVER_DATE_TIME_PATTERN_MISA);
        }
        return uploadTime;
    }

    // rounds half away from zero
    private static int round(double d) {
        // Works on the absolute value and then restores the sign: 2.5 gives 3, 2.49 gives 2, and
        // -2.5 gives -3.
        double dAbs = Math.abs(d);
        int i = (int) dAbs;
        double result = dAbs - (double) i;
        if (result < 0.5) {
            return d < 0 ? -i : i;
        } else {
            return d < 0 ? -(i + 1) : i + 1;
        }
    }
}
