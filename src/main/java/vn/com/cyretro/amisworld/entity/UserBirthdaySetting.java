package vn.com.cyretro.amisworld.entity;

/**
 * The user's birthday-notice setting, stored as JSON in the "Birthday" user mobile setting:
 * the time of the daily notice, whether it is on, and the organization whose birthdays it covers.
 * Under Gson's default naming each field name is the JSON key.
 */
public class UserBirthdaySetting {
    private int Hour;
    private int Minute;
    private boolean IsNotify;
    private String OrgID;
    private String OrgName;

    public int getHour() {
        return Hour;
    }

    public int getMinute() {
        return Minute;
    }

    public String getOrgID() {
        return OrgID;
    }

    public String getOrgName() {
        return OrgName;
    }

    public boolean isNotify() {
        return IsNotify;
    }

    public void setHour(int hour) {
        Hour = hour;
    }

    public void setMinute(int minute) {
        Minute = minute;
    }

    public void setNotify(boolean notify) {
        IsNotify = notify;
    }

    public void setOrgID(String orgID) {
        OrgID = orgID;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }
}
