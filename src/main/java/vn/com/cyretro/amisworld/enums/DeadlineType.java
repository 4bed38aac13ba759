/*
 * Converts deadline periods between four forms: an int code, a server string, a localized label,
 * and a concrete Date[] range computed from the current time. Server strings come from string
 * resources and are matched case-insensitively. getTimeRange hands the range math to
 * DeadlineTimeHelper, and checkTimeInRange works the other way: it compares a given range, day by
 * day, against each preset to recover its code. The list builders wrap getDatelineTextValue's
 * labels in JobCriteriaEntity lists for filter screens. OTHER is the catch-all code for custom
 * ranges and for anything that cannot be recognised.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.job.DeadlineTimeHelper;

/**
 * Enum chứa kiểu công việc
 */
public class DeadlineType {

    /**
     * Numeric order is not chronological, but the list builders depend on it: getListDeadline
     * takes codes 0 to 5 and getListDeadlineFilter takes 0 to 13, so inserting a code changes both
     * lists.
     */
    public static final int TODAY = 0;// hom nay
    public static final int TOMORROW = 1;// ngay mai
    public static final int THIS_WEEK = 2;// tuan nay
    public static final int NEXT_WEEK = 3;// tuan toi
    public static final int THIS_MONTH = 4; // Thang nay
    public static final int NEXT_MONTH = 5; // thang toi
    public static final int THIS_QUARTER = 6; // quy nay
    public static final int THIS_YEAR = 7;// nam nay
    public static final int LAST_WEEK = 8;// tuan truoc
    public static final int LAST_MONTH = 9;// thang truoc
    public static final int LAST_QUARTER = 10;// quy truoc
    public static final int SIX_MONTH_AGO = 11;// 6 thang truoc
    public static final int LAST_YEAR = 12;// nam trước
    /**
     * Highest code and the fallback when a server string or a range matches nothing. It must stay
     * last so that getListDeadlineFilter's loop includes it.
     */
    public static final int OTHER = 13; // khoảng thời gian


    /**
     * Lấy giá trị trên server  dl_ thời gian nên lấy theo hàm này
     * hàm trả về kiểu thời gian local
     *
     * @param context
     * @param datelineValue
     * @return
     */
    public static int getDatelineEnum(Context context, String datelineValue) {
        // Starts at OTHER, so an unmatched value, or a null one whose NullPointerException is
        // caught, ends as OTHER.
        int result=DeadlineType.OTHER;
        try{
            // Each branch compares against a server-value string resource rather than a literal,
            // so the accepted strings are whatever those resources hold; the first match wins.
            if (datelineValue.equalsIgnoreCase(context.getString(R.string.deadline_today_server))) {
                result = TODAY;
            } else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_tomorrow_server))) {
                result = TOMORROW;
            } else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_this_week_server))) {
                result = THIS_WEEK;
            } else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_next_week_server))) {
                result = NEXT_WEEK;
            } else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_this_month_server))) {
                result = THIS_MONTH;
            } else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_next_month_server))) {
                result = NEXT_MONTH;
            } else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_this_quarter_server))) {
                result = THIS_QUARTER;
            }else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_this_year_server))) {
                result = THIS_YEAR;
            }
            else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_last_week_server))) {
                result = LAST_WEEK;
            }
            else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_last_month_server))) {
                result = LAST_MONTH;
            }
            else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_last_quarter_server))) {
                result = LAST_QUARTER;
            }
            else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_six_month_ago_server))) {
                result = SIX_MONTH_AGO;
            }
            else if (datelineValue
                    .equalsIgnoreCase(context.getString(R.string.deadline_last_year_server))) {
                result = LAST_YEAR;
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Lấy giá trị lưu trên server
     *
     * @param context
     * @param datelineValue
     * @return
     */
    public static String getDatelineServerValue(Context context, int datelineValue) {
        // This display-text default survives only if an exception is thrown; otherwise the
        // switch's default replaces it with the server form.
        String result=context.getString(R.string.deadline_other);
        try{
            switch (datelineValue) {
                case TODAY:
                    result = context.getString(R.string.deadline_today_server);
                    break;
                case TOMORROW:
                    result = context.getString(R.string.deadline_tomorrow_server);
                    break;
                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week_server);
                    break;
                case NEXT_WEEK:
                    result = context.getString(R.string.deadline_next_week_server);
                    break;
                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month_server);
                    break;
                case NEXT_MONTH:
                    result = context.getString(R.string.deadline_next_month_server);
                    break;
                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter_server);
                    break;
                case THIS_YEAR:
                    result = context.getString(R.string.deadline_this_year_server);
                    break;
                case LAST_WEEK:
                    result = context.getString(R.string.deadline_last_week_server);
                    break;
                case LAST_MONTH:
                    result = context.getString(R.string.deadline_last_month_server);
                    break;
                case LAST_QUARTER:
                    result = context.getString(R.string.deadline_last_quarter_server);
                    break;
                case SIX_MONTH_AGO:
                    result = context.getString(R.string.deadline_six_month_ago_server);
                    break;
                case LAST_YEAR:
                    result = context.getString(R.string.deadline_last_year_server);
                    break;
                default:
                    // Reached by OTHER and by any code outside 0 to 12.
                    result = context.getString(R.string.deadline_other_server);
                    break;
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Lấy time ranger theo kiểu thời gian local
     *
     * @param datelineType
     * @return
     */

    public static Date[] getTimeRange(int datelineType) {
        // Unlike the other methods, this one has no try block, so an exception from
        // DeadlineTimeHelper reaches the caller.
        Date[] range;
        Calendar now = Calendar.getInstance();
        // Every range except SIX_MONTH_AGO is built from this single reading of the clock.
        Date nowDate = now.getTime();
        switch (datelineType) {
            case TODAY:
                range = DeadlineTimeHelper.getToday(nowDate);
                break;
            case TOMORROW:
                range = DeadlineTimeHelper.getTomorrow(nowDate);
                break;
            case THIS_WEEK:
                range = DeadlineTimeHelper.getThisWeek(nowDate);
                break;
            case NEXT_WEEK:
                range = DeadlineTimeHelper.getNextWeekRange(nowDate);
                break;
            case THIS_MONTH:
                range = DeadlineTimeHelper.getThisMonth(nowDate);
                break;
            case NEXT_MONTH:
                range = DeadlineTimeHelper.getNextMonth(nowDate);
                break;
            case THIS_QUARTER:
                range = DeadlineTimeHelper.getThisQuarter(nowDate);
                break;
            case THIS_YEAR:
                range = DeadlineTimeHelper.getThisYear(nowDate);
                break;
            case LAST_WEEK:
                range = DeadlineTimeHelper.getLastWeekRange(nowDate);
                break;
            case LAST_MONTH:
                range =DeadlineTimeHelper.getLastMonth(nowDate);
                break;
            case LAST_QUARTER:
                range = DeadlineTimeHelper.getLastQuarter(nowDate);
                break;
            case SIX_MONTH_AGO:
                // This helper takes no date, so it reads the current time on its own.
                range = DeadlineTimeHelper.getSixMonthBefore();
                break;
            case LAST_YEAR:
                range = DeadlineTimeHelper.getLastYear(nowDate);
                break;
            default:
                // OTHER and unknown codes fall back to today's range, so a caller using a custom
                // range has to keep that range itself; it cannot be rebuilt here.
                range = DeadlineTimeHelper.getToday(nowDate);
                break;
        }
        return range;
    }

    /**
     * Lấy giá trị text để show
     *
     * @param context
     * @param datelineValue
     * @return
     */
    public static String getDatelineTextValue(Context context, int datelineValue) {
        // Labels mirror getDatelineServerValue case for case; OTHER and unknown codes get the
        // deadline_other label.
        String result=context.getString(R.string.deadline_other);
        try{
            switch (datelineValue) {
                case TODAY:
                    result = context.getString(R.string.deadline_today);
                    break;
                case TOMORROW:
                    result = context.getString(R.string.deadline_tomorrow);
                    break;
                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week);
                    break;
                case NEXT_WEEK:
                    result = context.getString(R.string.deadline_next_week);
                    break;
                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month);
                    break;
                case NEXT_MONTH:
                    result = context.getString(R.string.deadline_next_month);
                    break;
                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter);
                    break;
                case THIS_YEAR:
                    result = context.getString(R.string.deadline_this_year);
                    break;
                case LAST_WEEK:
                    result = context.getString(R.string.deadline_last_week);
                    break;
                case LAST_MONTH:
                    result = context.getString(R.string.deadline_last_month);
                    break;
                case LAST_QUARTER:
                    result = context.getString(R.string.deadline_last_quarter);
                    break;
                case SIX_MONTH_AGO:
                    result = context.getString(R.string.deadline_six_month_ago);
                    break;
                case LAST_YEAR:
                    result = context.getString(R.string.deadline_last_year);
                    break;
                default:
                    result = context.getString(R.string.deadline_other);
                    break;
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Lấy về những thời gian khi filte ở màn hình danh sách bên jobList
     *
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListDeadline(Context context) {
        ArrayList<JobCriteriaEntity> lst = new ArrayList<>();
        try{
            // Codes 0 to 5 give six entries, then OTHER is appended, so the job list shows seven:
            // today through next month, plus the custom range.
            for (int i = TODAY; i <= NEXT_MONTH; i++) {
                lst.add(new JobCriteriaEntity(i, getDatelineTextValue(context, i)));
            }
            lst.add(new JobCriteriaEntity(OTHER, getDatelineTextValue(context, OTHER)));
        }catch (Exception e){
            MISACommon.handleException(e);
        }

        return lst;
    }

    /**
     * Lấy về những giá trị thời gian khi filte ở những màn hình khác có lọc theo thời gian
     *
     * @param context
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListDeadlineFilter(Context context) {
        ArrayList<JobCriteriaEntity> lst = new ArrayList<>();
        try {
            // Adds all fourteen codes from 0 to 13 in numeric order, with OTHER last.
            for (int i = TODAY; i <= OTHER; i++) {
                lst.add(new JobCriteriaEntity(i, getDatelineTextValue(context, i)));
            }
        }catch (Exception e){
            MISACommon.handleException(e);
        }

        return lst;
    }


    /**
     * Kiểm tra khoảng thời gian của một khoảng ngày có phù hợp với ngày nhỏ nhất + kiểu thời gian
     * không hàm trả về kiểu thời gian onvor trong listFilter
     *
     * @param dates
     * @return
     */
    public static int checkTimeInRange(Date[] dates) {
        // Stays OTHER when no preset matches, or when dates is null or holds fewer than two
        // elements, because isSameTimeRange catches those errors and returns false.
        int result = DeadlineType.OTHER;
        Calendar now = Calendar.getInstance();
        // Computed once so that every preset below, except the six-month one, is built from the
        // same instant.
        Date nowDate = now.getTime();
        try {
            // Presets are tried in a fixed order and the first match wins. Where two presets give
            // the same first and last day, the earlier one in this chain is returned.
            // SIX_MONTH_AGO is tested last even though its code is lower than LAST_YEAR's.
            if (isSameTimeRange(dates, DeadlineTimeHelper.getToday(nowDate))) {
                result = DeadlineType.TODAY;
            } else if (isSameTimeRange(dates, DeadlineTimeHelper.getTomorrow(nowDate))) {
                result = DeadlineType.TOMORROW;
            } else if (isSameTimeRange(dates, DeadlineTimeHelper.getThisWeek(nowDate)))
                result = DeadlineType.THIS_WEEK;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getNextWeekRange(nowDate)))
                result = DeadlineType.NEXT_WEEK;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getThisMonth(nowDate)))
                result = DeadlineType.THIS_MONTH;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getNextMonth(nowDate)))
                result = DeadlineType.NEXT_MONTH;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getThisQuarter(nowDate)))
                result = DeadlineType.THIS_QUARTER;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getThisYear(nowDate)))
                result = DeadlineType.THIS_YEAR;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getLastWeekRange(nowDate)))
                result = DeadlineType.LAST_WEEK;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getLastMonth(nowDate)))
                result = DeadlineType.LAST_MONTH;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getLastQuarter(nowDate)))
                result = DeadlineType.LAST_QUARTER;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getLastYear(nowDate)))
                result = DeadlineType.LAST_YEAR;
            else if (isSameTimeRange(dates, DeadlineTimeHelper.getSixMonthBefore()))
                result = DeadlineType.SIX_MONTH_AGO;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return result;
    }

    //=======================Helper ====================
    /*
        So ngày có phù hợp không
     */
    private static boolean isSameTime(Date date1, Date date2) {
        // Compares only day, month and year in the default time zone, so 08:00 and 23:59 on the
        // same date match. A null date causes an exception that is caught, giving false.
        boolean isSame = false;
        try {
            Calendar cal1 = Calendar.getInstance();
            cal1.setTime(date1);
            Calendar cal2 = Calendar.getInstance();
            cal2.setTime(date2);
            if (cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH)
                    && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)) {
                isSame = true;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return isSame;
    }

    /* so sánh một khoảng thời gian có giống với ngày nhỏ nhất  + kiểu thời gian
       không
    */
    private static boolean isSameTimeRange(Date[] dates1, Date[] dates2) {
        // Checks that the lengths are equal, then compares only elements 0 and 1 as start and end
        // days. Extra elements are ignored, and arrays shorter than two throw inside the try and
        // give false.
        boolean isSame = false;
        try {
            if (dates1.length == dates2.length && isSameTime(dates1[0], dates2[0]) && isSameTime(dates1[1], dates2[1])) {
                isSame = true;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return isSame;
    }
}
