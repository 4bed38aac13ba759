/*
 * Integer codes name the time periods of an opportunity dashboard filter. Static helpers turn a
 * code into a localized label, a list of selectable filter entries, a date range computed from the
 * current moment by OpportunityTimeHelper, or display text for a chosen range.
 * getListTimeTypeFilter passes each code through getDateRangeTextValue, so list labels always
 * match single-label lookups. getDateRangeDisplay shows a fixed period label for the first four
 * codes and the formatted dates otherwise. The label and list helpers report exceptions raised
 * inside their try blocks through MISACommon.handleException and return what they had built, while
 * getTimeRange lets exceptions reach the caller.
 */
package vn.com.cyretro.amisworld.enums;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.entity.JobCriteriaEntity;
import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;
import vn.com.cyretro.amisworld.viewcontroller.more.opportunity.OpportunityTimeHelper;

public class PoolOpportunityDashboardFilterTimeType {

    /**
     * Codes run 0 to 5 without gaps. OTHER stands for a custom range that getTimeRange cannot
     * compute, so it falls back to today's range there.
     */
    public static final int TODAY = 0;
    public static final int THIS_WEEK = 1;
    public static final int THIS_MONTH = 2;
    public static final int THIS_QUARTER = 3;
    public static final int THIS_YEAR = 4;
    public static final int OTHER = 5;

    public static String getDateRangeTextValue(Context context, int type) {
        // This initial value is returned only if a getString call inside the switch throws,
        // because every branch, including default, overwrites it.
        String result = context.getString(R.string.deadline_today);
        try {
            switch (type) {

                case TODAY:
                    result = context.getString(R.string.deadline_today);
                    break;

                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week);
                    break;

                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month);
                    break;

                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter);
                    break;

                case THIS_YEAR:
                    result = context.getString(R.string.deadline_this_year);
                    break;

                // OTHER and any unknown code, for example 9, get the custom-filter label.
                default:
                    result = context.getString(R.string.financial_filter_custom);
                    break;
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * list time in filter
     *
     * @param mContext
     * @return
     */
    public static ArrayList<JobCriteriaEntity> getListTimeTypeFilter(Context mContext) {
        ArrayList<JobCriteriaEntity> ListTimeTypeFilter = new ArrayList<>();
        try {
            // The explicit array fixes the list order and includes OTHER, so the result holds six
            // entries, for example entry 5 is OTHER with the custom label. Each Integer is unboxed
            // into itemType.
            for (int itemType : new Integer[]{TODAY, THIS_WEEK, THIS_MONTH, THIS_QUARTER, THIS_YEAR, OTHER}) {
                ListTimeTypeFilter.add(new JobCriteriaEntity(itemType, getDateRangeTextValue(mContext, itemType)));
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return ListTimeTypeFilter;
    }

    /**
     * get date range by time type
     *
     * @param dateRangeType
     * @return
     */
    public static Date[] getTimeRange(int dateRangeType) {
        Date[] result;
        // The clock is read on every call, so the same code gives different bounds once a day,
        // week, month, quarter or year boundary is crossed.
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        switch (dateRangeType) {
            case PoolOpportunityDashboardFilterTimeType.TODAY:
                result = OpportunityTimeHelper.getToday(date);
                break;

            case PoolOpportunityDashboardFilterTimeType.THIS_WEEK:
                result = OpportunityTimeHelper.getThisWeek(date);
                break;

            case PoolOpportunityDashboardFilterTimeType.THIS_MONTH:
                result = OpportunityTimeHelper.getThisMonth(date);
                break;

            case PoolOpportunityDashboardFilterTimeType.THIS_QUARTER:
                result = OpportunityTimeHelper.getThisQuarter(date);
                break;

            case PoolOpportunityDashboardFilterTimeType.THIS_YEAR:
                result = OpportunityTimeHelper.getThisYear(date);
                break;

            // OTHER and unknown codes receive today's range, so callers holding a custom range
            // must keep their own dates.
            default:
                result = OpportunityTimeHelper.getToday(date);
                break;
        }
        return result;
    }

    /**
     * get display
     *
     * @param context
     * @param type
     * @param fromDate
     * @param toDate
     * @param outputFormatRequest
     * @return
     */
    public static String getDateRangeDisplay(Context context, int type, Date fromDate, Date toDate, String outputFormatRequest) {
        // These formatting calls sit outside the try block, so any exception they raise reaches
        // the caller.
        String from = DateTimeUtils.convertDateToString(fromDate, outputFormatRequest);
        String to = DateTimeUtils.convertDateToString(toDate, outputFormatRequest);
        String result = String.format(context.getString(R.string.relate_application_from_to_date), from, to);
        // When both dates format to the same text, for example a one-day range under a day-only
        // pattern, the single date replaces the from-to text. The comparison ignores case.
        if (from.equalsIgnoreCase(to)) {
            result = from;
        }

        try {
            // A fixed label overrides the dates only for TODAY through THIS_QUARTER. THIS_YEAR,
            // OTHER and any other code keep the date text built above.
            switch (type) {
                case TODAY:
                    result = context.getString(R.string.deadline_today);
                    break;

                case THIS_WEEK:
                    result = context.getString(R.string.deadline_this_week);
                    break;

                case THIS_MONTH:
                    result = context.getString(R.string.deadline_this_month);
                    break;

                case THIS_QUARTER:
                    result = context.getString(R.string.deadline_this_quarter);
                    break;
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
}
