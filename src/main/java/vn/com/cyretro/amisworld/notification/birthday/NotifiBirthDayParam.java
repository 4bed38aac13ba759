/*
 * Holds the birthday notification settings: an hour and minute defaulting to 8:00, a display time
 * string, an on/off flag that starts off, and an organization name and code read from MISACache
 * when the object is built. The display string is computed once from the default hour and minute.
 * setHour and setMinute leave it unchanged, so only setTimeName replaces it.
 */
package vn.com.cyretro.amisworld.notification.birthday;

import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;

public class NotifiBirthDayParam {
    private int hour = 8;
    private int minute = 0;
    /**
     * Field initializers run in declaration order, so hour and minute are already 8 and 0 here.
     * The argument is therefore "8:0", with the minute not zero-padded.
     */
    private String timeName = DateTimeUtils.convertTime24ToTime12(hour + ":" + minute);
    private boolean isNotificationOn = false;
    private String orgName = MISACache.getInstance().getString("ORGANIZATION_NOTICE_NAME");
    private String orgCode = MISACache.getInstance().getString("ORGANIZATION_NOTICE_CODE");

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getTimeName() {
        return timeName;
    }

    public boolean isNotificationOn() {
        return isNotificationOn;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setNotificationOn(boolean notificationOn) {
        isNotificationOn = notificationOn;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }
}
