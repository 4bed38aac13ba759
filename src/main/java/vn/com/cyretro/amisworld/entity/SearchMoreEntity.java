/*
 * Describes one entry of a searchable menu: title, description and icon strings plus an int id
 * that selects the entry's action. Int constants name the id values, and one string constant
 * serves as a key. Instances are built whole through the constructor and can be changed afterward
 * through the setters. Nothing checks that an id matches one of the constants.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Class hứng data từ màn search more
 */
public class SearchMoreEntity {
    /**
     * The three strings are stored as given, and null is accepted and returned unchanged by the
     * getters.
     */
    private String title, description, icon;
    /**
     * Holds one of the constants below when built from them, but the constructor takes any int and
     * keeps it as is.
     */
    private int id;
    /**
     * Ids run 0 through 35 one step apart, then GENERAL_INFORMATION takes 37, so no constant uses
     * 36. Each value is distinct, so one id picks out exactly one entry.
     */
    public static final int UPDATE_INFO = 0;
    public static final int UPDATE_INFO_CONTACT = 1;
    public static final int UPDATE_INFO_ADDRESS = 2;
    public static final int UPDATE_INFO_EMERENCY = 3;
    public static final int UPDATE_INFO_FAMILY = 4;
    public static final int UPDATE_INFO_CERTIFICATE = 5;
    public static final int ABSENT_MANAGEMENT = 6;
    public static final int SALARY = 7;
    public static final int BUSINESS = 8;
    public static final int BIRTHDAY = 9;
    public static final int CRM = 10;
    public static final int TASK_DASHBOARD = 11;
    public static final int TASK_REPORT = 12;
    public static final int INNOVATION = 13;
    public static final int BENEFIT = 14;
    public static final int TRAINING = 15;
    public static final int ASSET = 16;
    public static final int ISMAC = 17;
    public static final int SETTING = 18;
    public static final int SETTING_SECURITY_CODE = 19;
    public static final int SETTING_MESSAGE_TEMPLATE = 20;
    public static final int SETTING_CONTACT = 21;
    public static final int SETTING_MOBILE = 22;
    public static final int SETTING_UN_BLOCK = 23;
    public static final int SETTING_NOTIFY = 24;
    public static final int SETTING_LANGUAGE = 25;
    public static final int SETTING_REMINE_TASK = 26;
    public static final int SETTING_EMAIL = 27;
    public static final int SETTING_TASK_TAG = 28;
    public static final int SETTING_EMPLOYEE = 29;
    public static final int SHARE = 30;
    public static final int RATE = 31;
    public static final int FEEDBACK = 32;

    public static final int FEEDBACK_HISTORY = 33;

    public static final int PRODUCT_INFO = 34;//màn hình thông tin sản phẩm
    public static final int LOGOUT = 35;
    public static final int GENERAL_INFORMATION = 37;//màn hình thông tin chung của ứng dụng

    /**
     * The key's value is its own name, "SEARCH_SCREEN_ID".
     */
    public static final String SEARCH_SCREEN_ID = "SEARCH_SCREEN_ID";
    /**
     * Sets all four fields in one call, and since there is no no-arg constructor, every instance
     * starts with an id.
     */
    public SearchMoreEntity(String title, String description, String icon, int id) {
        this.title = title;
        this.description = description;
        this.icon = icon;
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
