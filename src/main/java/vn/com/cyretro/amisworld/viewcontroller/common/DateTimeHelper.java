/*
 * Builds localized labels for a start/end date pair, and computes start/end date pairs for years,
 * quarters, months, half-years and today. The label methods first format a generic from-to text,
 * then private checks decide whether the pair is exactly a whole year, a quarter, a month or a
 * single day and swap in a more specific string resource. Those checks compare only day, month and
 * year through isSameTime, so the time of day of either date never matters. The range builders use
 * Calendar.getInstance, which means the default time zone and, where no date is passed, the
 * current date. Most of them snap to month bounds through getThisMonth, and many pass exceptions
 * to MISACommon.handleException and return what they held at that point.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import vn.com.cyretro.amisworld.R;
import vn.com.cyretro.amisworld.util.DateTimeUtils;

/**
 * @Description: Class helper for date time
 */
public class DateTimeHelper {


    /**
     * The from-to text with dd/MM/yyyy dates stays unless both dates fall in one calendar year and
     * the pair matches, in this order, the whole year, a quarter, a month or a single day. For
     * example, 1 April to 30 June of one year gives the quarter label with 2. The month number
     * here is not zero-padded.
     */
    public static String getTimeRangeFinancialSituationDisplay(Context context, Date startTime, Date endTime) {
        String start = DateTimeUtils.convertDateToString(startTime, "dd/MM/yyyy");
        String end = DateTimeUtils.convertDateToString(endTime, "dd/MM/yyyy");
        String dd = String.format(context.getString(R.string.statistic_from_to_date), start,
                end);
        try {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);
            // Ranges that span two calendar years are never classified and keep the from-to text.
            if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                if (timeRangeIsYear(startCalendar, endCalendar)) {

                    dd = String.format(context.getString(R.string.statistic_in_year),
                            String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsQuarter(startCalendar, endCalendar) != -1) {

                    // timeRangeIsQuarter is called again only to get the quarter number (1-4) it
                    // matched.
                    dd = String.format(context.getString(R.string.statistic_quarter_in_year),
                            String.valueOf(timeRangeIsQuarter(startCalendar, endCalendar)),
                            String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsMonth(startCalendar, endCalendar) != -1) {

                    dd = String
                            .format(
                                    context.getString(R.string.statistic_month_in_year),
                                    String.valueOf(timeRangeIsMonth(startCalendar, endCalendar)),
                                    String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsDay(startCalendar, endCalendar) != -1) {
                    // For a single day, start and end format the same, so only the end string is
                    // shown.
                    dd = String.format(context.getString(R.string.financial_filter_day), end);
                }

            }
        } catch (Exception e) {
            // On any exception, the label built so far is returned.
            MISACommon.handleException(e);
        }
        return dd;
    }

    /**
     * Display text for a statistic time range
     */
    public static String getTimeRangeDisplay(Context context, Date startTime, Date endTime) {
        // Uses the same classification as getTimeRangeFinancialSituationDisplay but has no
        // single-day case, so a one-day range keeps the from-to text.
        String start = DateTimeUtils.convertDateToString(startTime, "dd/MM/yyyy");
        String end = DateTimeUtils.convertDateToString(endTime, "dd/MM/yyyy");
        String result = String.format(context.getString(R.string.statistic_from_to_date), start,
                end);
        try {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);
            if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                if (timeRangeIsYear(startCalendar, endCalendar)) {

                    result = String.format(context.getString(R.string.statistic_in_year),
                            String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsQuarter(startCalendar, endCalendar) != -1) {

                    result = String.format(context.getString(R.string.statistic_quarter_in_year),
                            String.valueOf(timeRangeIsQuarter(startCalendar, endCalendar)),
                            String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsMonth(startCalendar, endCalendar) != -1) {
                    // The month is padded to two digits, so month 3 becomes "03" and month 11
                    // stays "11".
                    result = String
                            .format(
                                    context.getString(R.string.statistic_month_in_year),
                                    String.valueOf(timeRangeIsMonth(startCalendar, endCalendar) < 10 ? ("0" + timeRangeIsMonth(startCalendar, endCalendar))
                                            : timeRangeIsMonth(startCalendar, endCalendar)), String.valueOf(startCalendar.get(Calendar.YEAR)));
                }
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


        return result;
    }

    /**
     * Works in years rather than full dates. The default label shows the start and end years. A
     * range inside one year becomes the year, quarter or month label, and any other range in that
     * year is shown as month-to-month with both months padded, e.g. 3 and 9 as "03" and "09", plus
     * the end year.
     */
    public static String getTimeRangeFinancialAnalysisDisplay(Context context, Date startTime, Date endTime) {
        String start = DateTimeUtils.convertDateToString(startTime, "yyyy");
        String end = DateTimeUtils.convertDateToString(endTime, "yyyy");
        String result = String.format(context.getString(R.string.financial_filter_from_to_year), start,
                end);
        try {
            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTime(startTime);
            Calendar endCalendar = Calendar.getInstance();
            endCalendar.setTime(endTime);
            // Pairs in different years go to the else branch, which rebuilds the same from-to year
            // label from the calendars.
            if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                if (timeRangeIsYear(startCalendar, endCalendar)) { // trong nam
                    result = String.format(context.getString(R.string.financial_filter_in_year),
                            String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsQuarter(startCalendar, endCalendar) != -1) {
                    // trong quy
                    result = String.format(context.getString(R.string.financial_filter_in_quarter),
                            String.valueOf(timeRangeIsQuarter(startCalendar, endCalendar)),
                            String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else if (timeRangeIsMonth(startCalendar, endCalendar) != -1) {
                    /**
                     * trong thang
                     */
                    result = String
                            .format(
                                    context.getString(R.string.financial_filter_in_month),
                                    String.valueOf(timeRangeIsMonth(startCalendar, endCalendar) < 10 ? ("0" + timeRangeIsMonth(startCalendar, endCalendar))
                                            : timeRangeIsMonth(startCalendar, endCalendar)), String.valueOf(startCalendar.get(Calendar.YEAR)));
                } else {
                    /**
                     * tu thang den thang
                     */
                    result = String.format(context.getString(R.string.financial_filter_from_to_month),
                            String.valueOf(startCalendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (startCalendar.get(Calendar.MONTH) + 1)) : startCalendar.get(Calendar.MONTH) + 1),
                            String.valueOf(endCalendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (endCalendar.get(Calendar.MONTH) + 1)) : endCalendar.get(Calendar.MONTH) + 1),
                            String.valueOf(endCalendar.get(Calendar.YEAR)));
                }
            } else {
                /**
                 * tu nam den nam
                 */
                result = String.format(context.getString(R.string.financial_filter_from_to_year),
                        String.valueOf(startCalendar.get(Calendar.YEAR)),
                        String.valueOf(endCalendar.get(Calendar.YEAR)));
            }
        } catch (Exception e) {
            // On an exception, the label built so far, at first the from-to year text, is
            // returned.
            MISACommon.handleException(e);
        }


        return result;
    }


    /**
     * Labels carry no year. The quarter check runs first, then the single-month check, and
     * otherwise the from-to month text is used. Calendar.MONTH is 0-based, hence the +1 before
     * padding, so MONTH 0 shows as "01".
     */
    public static String getTimeRangeFinancialCompareYear(Context context, Date startTime, Date endTime){

            String start = DateTimeUtils.convertDateToString(startTime, "MM");
            String end = DateTimeUtils.convertDateToString(endTime, "MM");
            String result = String.format(context.getString(R.string.financial_filter_from_to_month_compare_year), start,
                    end);
            try {
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(startTime);
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.setTime(endTime);
                // The quarter check takes each bound from its own date's year, so 1 January of one
                // year to 31 March of the next still yields quarter 1.
                if (timeRangeIsQuarterCompareYear(startCalendar, endCalendar) != -1) {
                    // trong quy
                    result = String.format(context.getString(R.string.financial_filter_in_quarter_compare_year),
                            String.valueOf(timeRangeIsQuarterCompareYear(startCalendar, endCalendar)));
                } else if (timeRangeIsMonth(startCalendar, endCalendar) != -1) {
                    /**
                     * trong thang
                     */
                    result = String
                            .format(
                                    context.getString(R.string.financial_filter_in_month_compare_year),
                                    String.valueOf(timeRangeIsMonth(startCalendar, endCalendar) < 10 ? ("0" + timeRangeIsMonth(startCalendar, endCalendar))
                                            : timeRangeIsMonth(startCalendar, endCalendar)));
                } else {
                    /**
                     * tu thang den thang
                     */
                    result = String.format(context.getString(R.string.financial_filter_from_to_month_compare_year),
                            String.valueOf(startCalendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (startCalendar.get(Calendar.MONTH) + 1)) : startCalendar.get(Calendar.MONTH) + 1),
                            String.valueOf(endCalendar.get(Calendar.MONTH) + 1 < 10 ? ("0" + (endCalendar.get(Calendar.MONTH) + 1)) : endCalendar.get(Calendar.MONTH) + 1));
                }

            } catch (Exception e) {
                MISACommon.handleException(e);
            }


            return result;

    }

    /**
     * Returns 1 January and 31 December of the date's year, both at 00:00:00.000. Stepping back
     * DAY_OF_YEAR - 1 days reaches 1 January; for example, 15 March in a non-leap year is day 74
     * and moves back 73 days.
     */
    public static Date[] getThisYear(Date date) {
        Date[] result = new Date[2];
        Calendar nextDateCalendar = Calendar.getInstance();
        nextDateCalendar.setTime(date);
        nextDateCalendar.add(Calendar.DATE, -(nextDateCalendar.get(Calendar.DAY_OF_YEAR) - 1));
        nextDateCalendar.set(Calendar.HOUR_OF_DAY, 0);
        nextDateCalendar.set(Calendar.MINUTE, 0);
        nextDateCalendar.set(Calendar.SECOND, 0);
        nextDateCalendar.set(Calendar.MILLISECOND, 0);

        result[0] = nextDateCalendar.getTime();

        // One year forward and one day back gives 31 December at midnight, so the end value does
        // not cover that day's later hours.
        nextDateCalendar.add(Calendar.YEAR, 1);
        nextDateCalendar.add(Calendar.DATE, -1);
        result[1] = nextDateCalendar.getTime();
        return result;
    }

    /**
     * Returns 1 Jan and 31 Dec of the year before the date's year, both at 00:00, as getThisYear
     * does for the date's own year.
     */
    public static Date[] getLastYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getThisYear(date)[0]);
        calendar.add(Calendar.YEAR, -1);
        return getThisYear(calendar.getTime());
    }

    /**
     * Returns today at 00:00:00.000 and 23:59:59, and the end keeps the zero milliseconds set
     * earlier. If Calendar throws, the array holds nulls.
     */
    public static Date[] getToday() {
        Date[] days = new Date[2];
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            days[0] = calendar.getTime();
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            days[1] = calendar.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return days;

    }


    /**
     * get This month
     *
     * @param date
     */
    public static Date[] getThisMonth(Date date) {
        // Snaps a date to the first and last day of its month, both at 00:00. From the 20th of a
        // 30-day month it steps back 19 days to the 1st, then one month forward and one day back
        // lands on the 30th; Calendar supplies month lengths such as February's. On an exception,
        // the array elements stay null.
        Date[] month = new Date[2];
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(date);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            now.add(Calendar.DATE, -(now.get(Calendar.DAY_OF_MONTH) - 1));
            month[0] = now.getTime();
            now.add(Calendar.MONTH, 1);
            now.add(Calendar.DATE, -1);
            month[1] = now.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return month;

    }

    /**
     * monthPosition is 0-based like Calendar.MONTH and applies to the current year. The default
     * lenient Calendar rolls a value outside 0-11 into a neighbouring year, so 12 gives January of
     * next year.
     */
    public static Date[] getMonth(int monthPosition) {
        Date[] month = new Date[2];
        try {
            Calendar now = Calendar.getInstance();
            // Setting day 1 together with the month keeps today's day number, such as 31, from
            // pushing the result into the following month.
            now.set(Calendar.DAY_OF_MONTH, 1);
            now.set(Calendar.MONTH, monthPosition);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            now.add(Calendar.DATE, -(now.get(Calendar.DAY_OF_MONTH) - 1));
            month[0] = now.getTime();
            now.add(Calendar.MONTH, 1);
            now.add(Calendar.DATE, -1);
            month[1] = now.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return month;

    }

    /**
     * GET LAST QUARTER
     *
     * @param date
     */
    public static Date[] getLastQuarter(Date date) {
        // One day before this quarter's start is the last day of the previous quarter, which may
        // be in the previous year, and that day's month picks the branch. For a date in January,
        // the step lands on 31 December of the prior year, giving 1 October to 31 December of that
        // year.
        Date[] result = new Date[2];

        Calendar now = Calendar.getInstance();
        now.setTime(getThisQuarter(date)[0]);
        now.add(Calendar.DATE, -1);
        Calendar quarterStartTime = Calendar.getInstance();
        quarterStartTime.setTime(now.getTime());
        Calendar quarterEndTime = Calendar.getInstance();
        quarterEndTime.setTime(now.getTime());


        int month = now.get(Calendar.MONTH);
        // The branches mirror getThisQuarter, applied to the stepped-back day and its year.
        if (month <= 2) {

            quarterStartTime.set(Calendar.MONTH, 0);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 2);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        } else if (month <= 5) {
            quarterStartTime.set(Calendar.MONTH, 3);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 5);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        } else if (month <= 8) {
            quarterStartTime.set(Calendar.MONTH, 6);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 8);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        } else {
            quarterStartTime.set(Calendar.MONTH, 9);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 11);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        }

        return result;
    }

    /**
     * get last month
     *
     * @param date
     */

    public static Date[] getLastMonth(Date date) {
        // Steps from the first of this month back one day to the last day of the previous month,
        // then snaps it like getThisMonth. For example, any day in January yields 1 to 31 December
        // of the prior year.
        Date[] month = new Date[2];
        try {
            Calendar now = Calendar.getInstance();
            now.setTime(getThisMonth(date)[0]);
            now.add(Calendar.DATE, -1);
            now.set(Calendar.HOUR_OF_DAY, 0);
            now.set(Calendar.MINUTE, 0);
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            now.add(Calendar.DATE, -(now.get(Calendar.DAY_OF_MONTH) - 1));
            month[0] = now.getTime();
            now.add(Calendar.MONTH, 1);
            now.add(Calendar.DATE, -1);
            month[1] = now.getTime();
        } catch (Exception e) {
            MISACommon.handleException(e);
        }

        return month;
    }

    /**
     * GET THIS QUARTER
     *
     * @param date
     */
    public static Date[] getThisQuarter(Date date) {
        // Returns the first and last day of the quarter that contains the date, both at 00:00, in
        // that date's year.
        Date[] result = new Date[2];

        Calendar now = Calendar.getInstance();
        now.setTime(date);
        Calendar quarterStartTime = Calendar.getInstance();
        quarterStartTime.setTime(date);
        Calendar quarterEndTime = Calendar.getInstance();
        quarterEndTime.setTime(date);


        int month = now.get(Calendar.MONTH);
        // 0-based months 0-2, 3-5, 6-8 and 9-11 form quarters 1 to 4. For example, month 4 (May)
        // yields 1 April to 30 June.
        if (month <= 2) {

            quarterStartTime.set(Calendar.MONTH, 0);
            // Day 1 only places the calendar in the target month, and getThisMonth then finds the
            // real last day for the end.
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 2);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        } else if (month <= 5) {
            quarterStartTime.set(Calendar.MONTH, 3);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 5);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        } else if (month <= 8) {
            quarterStartTime.set(Calendar.MONTH, 6);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 8);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        } else {
            quarterStartTime.set(Calendar.MONTH, 9);
            quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
            quarterEndTime.set(Calendar.MONTH, 11);
            quarterEndTime.set(Calendar.DAY_OF_MONTH, 1);
            result[0] = getThisMonth(quarterStartTime.getTime())[0];
            result[1] = getThisMonth(quarterEndTime.getTime())[1];
        }

        return result;
    }

    /**
     * quarterPosition 1, 2 or 3 picks that quarter of the current year, and any other value, such
     * as 0 or 5, gives quarter 4. newCalendar marks the quarter's first month and startQuarter its
     * last month, whose final day comes from getThisMonth.
     */
    public static Date[] getQuarter(int quarterPosition) {
        Date[] quarters = new Date[2];
        Calendar now = Calendar.getInstance();
        Calendar newCalendar = Calendar.getInstance();
        newCalendar.setTime(now.getTime());
        Calendar startQuarter = Calendar.getInstance();
        startQuarter.setTime(now.getTime());
        if (quarterPosition == 1) {

            newCalendar.set(Calendar.MONTH, 0);
            newCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startQuarter.set(Calendar.MONTH, 2);
            startQuarter.set(Calendar.DAY_OF_MONTH, 1);
        } else if (quarterPosition == 2) {
            newCalendar.set(Calendar.MONTH, 3);
            newCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startQuarter.set(Calendar.MONTH, 5);
            startQuarter.set(Calendar.DAY_OF_MONTH, 1);
        } else if (quarterPosition == 3) {
            newCalendar.set(Calendar.MONTH, 6);
            newCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startQuarter.set(Calendar.MONTH, 8);
            startQuarter.set(Calendar.DAY_OF_MONTH, 1);
        } else {
            newCalendar.set(Calendar.MONTH, 9);
            newCalendar.set(Calendar.DAY_OF_MONTH, 1);
            startQuarter.set(Calendar.MONTH, 11);
            startQuarter.set(Calendar.DAY_OF_MONTH, 1);

        }
        quarters[0] = getThisMonth(newCalendar.getTime())[0];
        quarters[1] = getThisMonth(startQuarter.getTime())[1];
        return quarters;
    }


    /**
     * Returns 1 January and 30 June of the current year, both at 00:00.
     */
    public static Date[] getSixMonthBefore() {
        Date[] halfOfYears = new Date[2];
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);


        now.set(Calendar.MONTH, 0);
        now.set(Calendar.DAY_OF_MONTH, 1);
        halfOfYears[0] = now.getTime();
        now.set(Calendar.MONTH, 5);
        now.set(Calendar.DAY_OF_MONTH, 30);
        halfOfYears[1] = now.getTime();

        return halfOfYears;
    }

    /**
     * Returns 1 July and 31 December of the current year, both at 00:00.
     */
    public static Date[] getSixMonthAfter() {
        Date[] halfOfYears = new Date[2];
        Calendar now = Calendar.getInstance();
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        now.set(Calendar.MILLISECOND, 0);

        now.set(Calendar.MONTH, Calendar.JULY);
        now.set(Calendar.DAY_OF_MONTH, 1);
        halfOfYears[0] = now.getTime();
        now.set(Calendar.MONTH, Calendar.DECEMBER);
        now.set(Calendar.DAY_OF_MONTH, 31);
        halfOfYears[1] = now.getTime();

        return halfOfYears;
    }


    /**
     * True only when start is 1 January of its year and end is 31 December of its own year. The
     * label methods call this only after checking that both years are the same.
     */
    private static boolean timeRangeIsYear(Calendar start, Calendar end) {
        boolean result = false;
        try {
            Calendar startOfYear = Calendar.getInstance();
            startOfYear.set(Calendar.MONTH, 0);
            startOfYear.set(Calendar.DAY_OF_MONTH, 1);
            startOfYear.set(Calendar.YEAR, start.get(Calendar.YEAR));

            Calendar endOfYear = Calendar.getInstance();
            endOfYear.set(Calendar.MONTH, Calendar.DECEMBER);
            endOfYear.set(Calendar.DAY_OF_MONTH, 31);
            endOfYear.set(Calendar.YEAR, end.get(Calendar.YEAR));

            if (isSameTime(start, startOfYear) && isSameTime(end, endOfYear)) {
                result = true;

            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Returns 1-4 when start is a quarter's first day and end is its last day, both in start's
     * year, and -1 otherwise. Quarter ends are fixed as 31 March, 30 June, 30 September and 31
     * December, so 1 July to 30 September gives 3. The candidate calendars begin at the current
     * time, but only their day, month and year are compared.
     */
    private static int timeRangeIsQuarter(Calendar start, Calendar end) {
        int result = -1;
        try {
            Calendar quarterStartTime = Calendar.getInstance();
            Calendar quarterEndTime = Calendar.getInstance();
            quarterStartTime.set(Calendar.YEAR, start.get(Calendar.YEAR));
            quarterEndTime.set(Calendar.YEAR, start.get(Calendar.YEAR));
            // Each pass sets month and day for one quarter on the same two calendars, and the
            // first match returns at once.
            for (int i = 1; i <= 4; i++) {
                if (i == 1) {
                    quarterStartTime.set(Calendar.MONTH, 0);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 2);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 31);


                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 1;
                    }

                } else if (i == 2) {
                    quarterStartTime.set(Calendar.MONTH, 3);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 5);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 30);

                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 2;
                    }
                } else if (i == 3) {
                    quarterStartTime.set(Calendar.MONTH, 6);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 8);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 30);
                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 3;
                    }

                } else {
                    quarterStartTime.set(Calendar.MONTH, 9);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 11);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 31);
                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 4;
                    }

                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }


        return result;
    }

    /**
     * check quy cua so sanh nam
     *
     * @param start
     * @param end
     * @return
     */
    private static int timeRangeIsQuarterCompareYear(Calendar start, Calendar end) {
        // Works like timeRangeIsQuarter, except that the quarter end takes end's year, so the two
        // dates may lie in different years.
        int result = -1;
        try {
            Calendar quarterStartTime = Calendar.getInstance();
            Calendar quarterEndTime = Calendar.getInstance();
            quarterStartTime.set(Calendar.YEAR, start.get(Calendar.YEAR));
            quarterEndTime.set(Calendar.YEAR, end.get(Calendar.YEAR));

            for (int i = 1; i <= 4; i++) {
                if (i == 1) {
                    quarterStartTime.set(Calendar.MONTH, 0);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 2);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 31);

                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 1;
                    }

                } else if (i == 2) {
                    quarterStartTime.set(Calendar.MONTH, 3);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 5);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 30);

                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 2;
                    }
                } else if (i == 3) {
                    quarterStartTime.set(Calendar.MONTH, 6);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 8);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 30);
                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 3;
                    }

                } else {
                    quarterStartTime.set(Calendar.MONTH, 9);
                    quarterStartTime.set(Calendar.DAY_OF_MONTH, 1);
                    quarterEndTime.set(Calendar.MONTH, 11);
                    quarterEndTime.set(Calendar.DAY_OF_MONTH, 31);
                    if (isSameTime(start, quarterStartTime) && isSameTime(end, quarterEndTime)) {
                        return 4;
                    }

                }
            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }


        return result;
    }

    /**
     * Returns the 1-based month when start is the first day and end the last day of that month,
     * and -1 otherwise. Each candidate end comes from getThisMonth, so February ends on the 28th
     * or 29th as the year requires.
     */
    private static int timeRangeIsMonth(Calendar start, Calendar end) {
        int result = -1;
        try {
            Calendar monthStartTime = Calendar.getInstance();
            Calendar monthEndTime = Calendar.getInstance();
            monthStartTime.set(Calendar.YEAR, start.get(Calendar.YEAR));


            monthEndTime.set(Calendar.YEAR, end.get(Calendar.YEAR));
            for (int i = 1; i <= 12; i++) {

                monthStartTime.set(Calendar.MONTH, i - 1);
                monthStartTime.set(Calendar.DAY_OF_MONTH, 1);
                // The candidate end is recomputed from the candidate start, so it always lies in
                // start's year.
                monthEndTime.setTime(getThisMonth(monthStartTime.getTime())[1]);
                if (isSameTime(start, monthStartTime) && isSameTime(end, monthEndTime)) {
                    result = i;
                    return result;
                }

            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }


        return result;
    }


    /**
     * Returns 1 when both dates fall on the same calendar day, and -1 otherwise.
     */
    private static int timeRangeIsDay(Calendar start, Calendar end) {
        int result = -1;
        try {
            if (isSameTime(start, end)) {
                return 1;

            }

        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }

    /**
     * Compares only day of month, month and year, so two different times on the same day match;
     * each calendar reads these fields in its own time zone. On an exception, it returns false.
     */
    private static boolean isSameTime(Calendar date1, Calendar date2) {
        boolean result = false;
        try {


            if ((date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH)) && (date1.get(Calendar.MONTH) == (date2.get(Calendar.MONTH))) && (date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))) {
                result = true;

            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }


        return result;
    }

}
