/*
 * Collects keys, codes and default values shared across the app in static fields, plus two
 * helpers. getAppversion reads this app's version name from the package manager, and getLanguage
 * forwards the current language from ContextCommon. Fields declared without final, such as
 * SETTING_SYNC_CONTACT, DEFAULT_SCREEN, DELAY_TIME and the birthday reminder time, can be
 * reassigned at runtime. Any class reading them afterwards sees the new value.
 */
package vn.com.cyretro.amisworld.util;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class Constants {
    /**
     * ADD_CONTACT_PERMISSON, READ_CONTACT_PERMISSON and CALL_PHONE hold 1, 2 and 3, so each has
     * its own value.
     */
    public static final int READ_CONTACT_PERMISSON = 2;
    public static final String IS_CONFIRMED_AGREEMENT = "IS_CONFIRMED_AGREEMENT";
    public static final String SUBMIT_AGREEMENT_TIME = "CONFIRMED_AGREEMENT_TIME";
    public static final int CALL_PHONE = 3;
    public static final int ADD_CONTACT_PERMISSON = 1;
    public static final String FULL_NAME = "FULL_NAME";
    /**
     * Not final, so any code can reassign it, and readers get whatever was last stored.
     */
    public static String SETTING_SYNC_CONTACT = "SETTING_SYNC_CONTACT";
    public static String CONTACT_PERMISSION = "Contact";
    public static final String PARENT_ID = "parentID";
    /**
     * Keys are matched by their string value, so code that reads this entry must use the constant
     * instead of retyping its name.
     */
    public static final String IS_ACCEPTION = "IS_ACCPETION";
    public static final String LIST_CURRENT_ORGANIZATION = "LIST_CURRENT_ORGANIZATION";
    public static final String CURRENT_ID = "CURRENT_ID";
    public static final String APPROVER_ID = "APPROVER_ID";
    public static final String APPROVER_NAME = "APPROVER_NAME";
    public static final String IS_CHANGE_AVATAR = "IS_CHANGE_AVATAR";
    public static String MessageBirthDay = "MessageBirthDay";
    public static String LastNotificationBirthDay = "LastNotificationBirthDay";
    public static String OPTION_BIRTHDATE = "OPTION_BIRTHDATE";
    public static String AutoNavigate = "AutoNavigate";
    public static String ITEM_SELECTED = "ITEM_SELECTED";
    public static final String ITEM_ID = "ITEM_ID";
    public static final String PUT_NOTIFICATION = "PUT_NOTIFICATION";

    // FLAG JOURNAL
    public static final int REQUEST_SEARCH = 1;
    public static final int REQUEST_DETAIL_JOURNAL = 2;
    public static final int REQUEST_EDIT_COMMENT = 1;

    // EMPLOYEE
    public static final String KEY_DATA = "KEY_DATA";
    public static final String KEY_COMMENT = "KEY_COMMENT";
    public static final String KEY_PERSON_APPROVE = "KEY_PERSON_APPROVE";
    public static final String KEY_PERSON_REPLACE = "KEY_PERSON_REPLACE";
    public static final String KEY_EMPLOYEE = "KEY_EMPLOYEE";
    public static final String KEY_EMPLOYEE_FAMILY = "KEY_FAMILY";
    public static final String KEY_JOURNAL = "KEY_JOURNAL";
    public final static String KEY_TITLE = "KEY_TITLE";
    public static final String KEY_NAME_EXPENSE = "KEY_NAME_EXPENSE";
    public static final String KEY_EXPENCES = "KEY_EXPENCES";
    public static final String FRMEMPLOYEELIST = "frmEmployeeList";
    public static final String FRMSALARYLIST = "frmSalaryList";
    /**
     * KEY_MALE, KEY_FEMALE and KEY_ALL take 0, 1 and 2, so each has its own value.
     */
    public static final int KEY_MALE = 0;
    public static final int KEY_FEMALE = 1;
    public static final String LIST_DATA_CERFICATION_TYPE = "KEY_DATA_CETIFICATION";

    public static final String KEY_SEARCH = "KEY_SEARCH";
    public static final String KEY_COMPANYCODE = "CompanyCode";
    public static final String KEY_ATENDENCE_TYPES = "KEY_ATENDENCE_TYPES";
    public static final String IS_SUPPORT_MISA_ID = "IS_SUPPORT_MISA_ID";
    /**
     * Mutable process-wide flag; it starts false each time the class is loaded in a new process.
     */
    public static boolean isDetailNewFragment = false;

    public static final String MOBILE = "MOBILE";
    public static final String OFFICE_EMAIL = "OFFICE_EMAIL";
    public static final String FITTER_LIST_EMPLOYEE = "FITTER_LIST_EMPLOYEE";
    public static final String EMAIL = "EMAIL";
    public static final int KEY_ALL = 2;
    public static final String STORE_LIST_SEARCH_EMPLOYEE = "STORE_LIST_SEARCH_EMPLOYEE";
    public static final String SALARYSHEET_ID = "SalarySheetID";
    public static final String SALARYSHEET_DETAIL_ID = "SALARYSHEET_DETAIL_ID";
    public static final String JOB_POSITION_NAME = "JOB_POSITION_NAME";
    public static final String JOURNAL_TYPE = "JOURNAL_TYPE";
    public static final String JOURNAL_ID = "JOURNAL_ID";
    public static final String LIST_DATA = "LIST_DATA";
    public static final String LIST_EXPENSE = "LIST_EXPENSE";
    public static final String NO_COMMENT = "NO_COMMENT";
    public static final String TYPE_DETAIL = "TYPE_DETAIL";
    public static final String IS_KEYBOARD_VISIBLE = "IS_KEYBOARD_VISIBLE";

    public final static String DEVICE_ID = "DEVICE_ID";
    /**
     * The literal text "TIME OUT", with a space, so any check against it must use this constant.
     */
    public static final String ERROR_TIMEOUT = "TIME OUT";
    public static final String INPUT_SEARCH = "input";
    public static final String ORGANIZATION_NAME = "ORGANIZATION_NAME";
    public static final String ORGANIZATION_NOTICE_CODE = "ORGANIZATION_NOTICE_CODE";
    public static final String ORGANIZATION_NOTICE_NAME = "ORGANIZATION_NOTICE_NAME";

    public final static String MISSION_ALLOWACE_ID = "MISSION_ALLOWACE_ID";
    public final static String MISSION_ALLOWACE = "MISSION_ALLOWACE";
    public static final String MISSION_ALLOWANCE_EXPENSE = "MISSION_ALLOWANCE_EXPENSE";

    public static final String ROOT_ORGANIZATION = "ROOT_ORGANIZATION";
    public static final String ROOT_ORGANIZATION_ID = "ROOT_ORGANIZATION_ID";

    // TIME OUT
    public static final int TIMEOUT = 30000;// 30S
    /**
     * A string "-1", not a number, so it can only be compared with strings.
     */
    public static final String PARAM_LOAD_DEFAULT = "-1";
    public static final String UPDATE_TIME_KEY = "UPDATE_TIME_KEY";

    public final static String LIST_ORGANIZATION = "LIST_ORGANIZATION";
    public static final String LIST_PICK = "LIST_PICK";
    public static final String DAY_OF_WEEK = "DAY_OF_WEEK";
    public static final int BIRTHDATE = 1;
    public static final String MISSION_ALLOWANCE_INCOME = "MISSION_ALLOWANCE_INCOME";

    public static final String FIRSTLOGIN = "FIRSTLOGIN";
    public static final String MISA_STATE = "MISA_STATE";
    public static final int DB_VERSION_CODE = 2;
    public static final String INSERT_DB_SUCCESSFUL = "INSERT_DB_SUCCESSFUL";
    public static final String IS_NEWFEED_SCREEN = "IS_NEWFEED_SCREEN";
    /**
     * Mutable starting value 0 that any caller may change for the whole process.
     */
    public static int DEFAULT_SCREEN = 0;


    /**
     * A string "0", used as a sync value before any sync has been recorded.
     */
    public static final String LAST_SYNC_DEFAULT = "0";
    public static final String LAST_SYNC_EMOTION = "LAST_SYNC_EMOTION";
    public static final String LAST_SYNC_EMOTION_CATEGORY = "LAST_SYNC_EMOTION_CATEGORY";
    public static final String SETTING_EMOTION = "SETTING_EMOTION";
    /**
     * RECENT_EMOTION_POS is 0 and FIRST_EMOTION_POS is 1, so the recent slot comes before the
     * first emotion.
     */
    public static final int FIRST_EMOTION_POS = 1;
    public static final int REQUEST_EMOTION_SETTING = 2;
    public static final int RECENT_EMOTION_POS = 0;

    public static final String LIKE_PHOTO = "LIKE_PHOTO";
    public static final String LIKE_JOURNAL = "LIKE_JOURNAL";
    public static final String CURRENT_SETTING_SEPARATOR = "CURRENT_SETTING_SEPARATOR";
    public static final String LAST_SYNC = "LAST_SYNC";
    /**
     * Equal to this app's package name.
     */
    public static final String APP_PNAME = "vn.com.cyretro.amisworld";
    public static final String GUID_EMPTY = "00000000-0000-0000-0000-000000000000";

    // multipe permission
    public static final int REQUEST_ASK_MULTIPLE_PERMISSION = 1001;
    /**
     * Convert compares getLanguage() against this value to choose Vietnamese text.
     */
    public static final String text_defaultUAGE = "VN";
    public static long DELAY_TIME = 250;
    /**
     * Worked out once, when the class is first loaded, from the default calendar, and not updated
     * afterwards, so it keeps that moment's day of the month.
     */
    public static int TODAY = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

    // Lưu key cache giờ phút thiết lập nhắc sinh nhật
    public static int DefautHourOfBirthDay = 8;
    public static int DefaultMinuteOfBirthDay = 0;

    // Lưu danh sách nhân viên cache
    public static String LIST_EMPLOYEE_CACHE;

    //Website Type
    public static String WebsiteType = "WebsiteType";

    public static final String BOTTOM_ITEM = "Bottomfeed_";
    public static final String CONTENT_ITEM = "CONTENT_ITEM_";
    public static final String HEAD_ITEM = "HEAD_ITEM_";
    public static final String LAST_COMMENT_ITEM = "LastCommentItem_";
    public static final String LOAD_MORE_ITEM = "LastCommentItem_";
    public static final String PROFESSIONAL_ITEM = "PROFESSIONAL_ITEM_";
    public static final String SEPARATOR_ITEM = "SEPARATOR_ITEM_";
    public static final String SEPARATOR_CHARATER = "SEPARATOR_CHARATER";
    
    /**
     * get version theo current activity
     */
    public static String getAppversion(Activity activity) {
        try {
            PackageInfo pInfo = null;
            try {
                pInfo = activity.getPackageManager().getPackageInfo(
                        activity.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return pInfo.versionName;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return null;
    }

    /**
     * Only forwards to ContextCommon.getLanguage, so this class and Convert use the same language
     * source.
     */
    public static String getLanguage() {
        return ContextCommon.getLanguage();
    }

}
