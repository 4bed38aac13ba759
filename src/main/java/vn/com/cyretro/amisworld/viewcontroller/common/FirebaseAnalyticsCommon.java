/*
 * Maps a screen tag, the simple class name of an activity or fragment, to a readable feature
 * label. Each feature has a private array of simple names and a private label; getScreenName tests
 * the arrays in a fixed order and returns the label of the first array holding the tag. A tag that
 * no array holds, including null, yields an empty string. Adding a screen means putting its
 * class's getSimpleName() into one array, or adding a new array with a label and a branch in
 * getScreenName.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

import java.util.Arrays;

import vn.com.cyretro.amisworld.viewcontroller.chat.ChatListFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.ContactFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.EmployeeDetailFragment;
import vn.com.cyretro.amisworld.viewcontroller.contacts.SearchContactFragment;
import vn.com.cyretro.amisworld.viewcontroller.home.DashBoardTabFragment;
import vn.com.cyretro.amisworld.viewcontroller.job.AddEditJobActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobDetailActivity;
import vn.com.cyretro.amisworld.viewcontroller.job.JobFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.AbsentManagementFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailAbsentFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.DetailApplicationFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.SalarySheetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.StatisticActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.asset.CountingCheckAssetActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.AddRequestBusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.business.BusinessActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeAddFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.overtime.OvertimeMainFragment;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainActivity;
import vn.com.cyretro.amisworld.viewcontroller.more.sme.SMEMainV1Activity;
import vn.com.cyretro.amisworld.viewcontroller.news.ContentNewActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.NewCategoryFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.NewsFeedFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareImageActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.ShareVideoActivity;
import vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMainFragment;
import vn.com.cyretro.amisworld.viewcontroller.news.gift.GiftMessageDetailFragment;

public class FirebaseAnalyticsCommon {

    /**
     * Labels returned by getScreenName, one per feature array below; they are fixed strings rather
     * than resources, so the returned label does not change with the device language.
     */
    private static final String SCREEN_ABSENT_NAME = "Quản lý nghỉ";
    private static final String SCREEN_CONTACT_NAME = "Danh bạ";
    private static final String SCREEN_DASHBOARD_NAME = "Tổng quan";
    private static final String SCREEN_TASK_NAME = "Công việc";
    private static final String SCREEN_BIRTHDAY_GIFT_NAME = "Thiệp sinh nhật";
    private static final String SCREEN_SALARY_NAME = "Phiếu lương";
    private static final String SCREEN_BUSINESS_NAME = "Nhân viên đi công tác";
    private static final String SCREEN_OVERTIME_NAME = "Đăng ký làm thêm";
    private static final String SCREEN_ASSET_NAME = "Kiểm kê, kiểm đếm tài sản";
    private static final String SCREEN_ACT_NAME = "Báo cáo ACT";
    private static final String SCREEN_EMPLOYEE_NAME = "Báo cáo nhân sự";
    private static final String SCREEN_CHAT_NAME = "StringeeChat";
    private static final String SCREEN_NEW_FEED_NAME = "Bảng tin";

// Define which screen belongs to which tag

    private static final String[] LIST_SCREEN_DASHBOARD = new String[]{
            DashBoardTabFragment.class.getSimpleName()
    };

    /**
     * Each array stores getSimpleName() values, so matching ignores the package: a tag must equal
     * the bare class name exactly, case included, and two screen classes with the same simple name
     * in different packages would get the same label.
     */
    private static final String[] LIST_SCREEN_NEW_FEED = new String[]{
            NewsFeedFragment.class.getSimpleName(),
            ContentNewActivity.class.getSimpleName(),
            NewCategoryFragment.class.getSimpleName(),
            ShareImageActivity.class.getSimpleName(),
            ShareVideoActivity.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_CONTACT = new String[]{
            ContactFragment.class.getSimpleName(),
            SearchContactFragment.class.getSimpleName(),
            EmployeeDetailFragment.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_TASK = new String[]{
            JobFragment.class.getSimpleName(),
            AddEditJobActivity.class.getSimpleName(),
            JobDetailActivity.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_BIRTHDAY_GIFT = new String[]{
            GiftMainFragment.class.getSimpleName(),
            GiftMessageDetailFragment.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_SALARY = new String[]{
            SalarySheetActivity.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_ABSENT = new String[]{
            AbsentManagementFragment.class.getSimpleName(),
            DetailAbsentFragment.class.getSimpleName(),
            DetailApplicationFragment.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_BUSINESS = new String[]{
            BusinessActivity.class.getSimpleName(),
            AddRequestBusinessActivity.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_OVERTIME = new String[]{
            OvertimeMainFragment.class.getSimpleName(),
            OvertimeAddFragment.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_ASSET = new String[]{
            CountingCheckAssetActivity.class.getSimpleName()
    };

    /**
     * Both screen classes here map to the same label, so either of them is reported under one
     * name.
     */
    private static final String[] LIST_SCREEN_ACT = new String[]{
            SMEMainV1Activity.class.getSimpleName(),
            SMEMainActivity.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_EMPLOYEE = new String[]{
            StatisticActivity.class.getSimpleName()
    };

    private static final String[] LIST_SCREEN_CHAT = new String[]{
            ChatListFragment.class.getSimpleName()
    };

// Get common name of Screen-tag

    public static String getScreenName(String screenTag) {
        // Starts empty and stays so when no branch matches, so an unknown tag or null returns ""
        // rather than null; Arrays.asList(...).contains(null) just returns false because none of
        // these arrays holds a null.
        String screenName = "";
        try {
            // The branches run in this order and stop at the first hit, so a class listed in two
            // arrays would take the earlier label; each test wraps the array in a fixed-size list
            // view and scans it linearly. For example, "ShareImageActivity" matches on this first
            // branch, while "ChatListFragment" is compared against every earlier array before the
            // last branch matches.
            if (Arrays.asList(LIST_SCREEN_NEW_FEED).contains(screenTag)) {
                screenName = SCREEN_NEW_FEED_NAME;

            } else if (Arrays.asList(LIST_SCREEN_CONTACT).contains(screenTag)) {
                screenName = SCREEN_CONTACT_NAME;

            } else if (Arrays.asList(LIST_SCREEN_DASHBOARD).contains(screenTag)) {
                // The dashboard array is declared first but tested third; the order of these
                // tests, not of the declarations, decides which label wins.
                screenName = SCREEN_DASHBOARD_NAME;

            } else if (Arrays.asList(LIST_SCREEN_TASK).contains(screenTag)) {
                screenName = SCREEN_TASK_NAME;

            } else if (Arrays.asList(LIST_SCREEN_BIRTHDAY_GIFT).contains(screenTag)) {
                screenName = SCREEN_BIRTHDAY_GIFT_NAME;

            } else if (Arrays.asList(LIST_SCREEN_SALARY).contains(screenTag)) {
                screenName = SCREEN_SALARY_NAME;

            } else if (Arrays.asList(LIST_SCREEN_ABSENT).contains(screenTag)) {
                screenName = SCREEN_ABSENT_NAME;

            } else if (Arrays.asList(LIST_SCREEN_BUSINESS).contains(screenTag)) {
                screenName = SCREEN_BUSINESS_NAME;

            } else if (Arrays.asList(LIST_SCREEN_OVERTIME).contains(screenTag)) {
                screenName = SCREEN_OVERTIME_NAME;

            } else if (Arrays.asList(LIST_SCREEN_ASSET).contains(screenTag)) {
                screenName = SCREEN_ASSET_NAME;

            } else if (Arrays.asList(LIST_SCREEN_ACT).contains(screenTag)) {
                screenName = SCREEN_ACT_NAME;

            } else if (Arrays.asList(LIST_SCREEN_EMPLOYEE).contains(screenTag)) {
                screenName = SCREEN_EMPLOYEE_NAME;

            } else if (Arrays.asList(LIST_SCREEN_CHAT).contains(screenTag)) {
                screenName = SCREEN_CHAT_NAME;

            }

        } catch (Exception e) {
            // Any exception is passed to MISACommon.handleException instead of reaching the
            // caller, and the method then returns whatever screenName held, which is still empty
            // unless a branch had already assigned it.
            MISACommon.handleException(e);
        }
        return screenName;
    }
}
