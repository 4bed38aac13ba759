/*
 * One per-user mobile setting record: a key with a string value, numeric type and value-type
 * codes, the owning user ID, the record's own string ID and an entity-state number. With only the
 * default constructor and no logic, every field starts at null or 0 until set, and
 * UserMobileSettingResult carries a list of these records.
 */
package vn.com.cyretro.amisworld.model;

public class UserMobileSetting
{
    private int MISAEntityState;
    /**
     * All four are strings; SettingValue stays a string whatever SettingValueType holds, so any
     * conversion happens elsewhere.
     */
    private String SettingKey, SettingValue, UserID, UserMobileSettingID;
    private int SettingType, SettingValueType;

    public int getMISAEntityState()
    {
        return MISAEntityState;
    }

    public String getSettingKey()
    {
        return SettingKey;
    }

    public int getSettingType()
    {
        return SettingType;
    }

    public String getSettingValue()
    {
        return SettingValue;
    }

    public int getSettingValueType()
    {
        return SettingValueType;
    }

    public String getUserID()
    {
        return UserID;
    }

    public String getUserMobileSettingID()
    {
        return UserMobileSettingID;
    }

    public void setMISAEntityState(int MISAEntityState)
    {
        this.MISAEntityState = MISAEntityState;
    }

    public void setSettingKey(String settingKey)
    {
        SettingKey = settingKey;
    }

    public void setSettingType(int settingType)
    {
        SettingType = settingType;
    }

    public void setSettingValue(String settingValue)
    {
        SettingValue = settingValue;
    }

    public void setSettingValueType(int settingValueType)
    {
        SettingValueType = settingValueType;
    }

    public void setUserID(String userID)
    {
        UserID = userID;
    }

    public void setUserMobileSettingID(String userMobileSettingID)
    {
        UserMobileSettingID = userMobileSettingID;
    }
}
