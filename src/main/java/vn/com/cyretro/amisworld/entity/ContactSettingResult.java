/*
 * Checks whether an employee's contact detail may be shown by matching a setting name against a
 * JSON list of allowed names kept in MISACache, and also carries a list of strings as Data.
 * havePermission is static and reads only the cache, so it needs no instance.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

public class ContactSettingResult extends BaseEntity {
    /**
     * Each constant holds a setting string that havePermission compares exactly and
     * case-sensitively against cached entries; Address holds TemporaryAddress rather than its own
     * name.
     */
    public static final String FacebookID = "FacebookID";
    public static final String SkypeID = "SkypeID";
    public static final String Email = "Email";
    public static final String Mobile = "Mobile";
    public static final String OfficeTel = "OfficeTel";
    public static final String OfficeEmail = "OfficeEmail";
    public static final String Address = "TemporaryAddress";
    public static final String EmployeeHeight = "EmployeeHeight";
    public static final String EmployeeWeight = "EmployeeWeight";
    public static final String BloodType = "BloodType";
    public static final String Gender = "Gender";
    public static final String BirthDate = "BirthDate";
    public static final String BirthPlace = "BirthPlace";
    public static final String EmergencyContactName = "EmergencyContactName";
    public static final String EmergencyRelationshipName = "EmergencyContactName";
    public static final String EmergencyContactMobile = "EmergencyContactMobile";
    public static final String EmergencyContactTel = "EmergencyContactTel";
    public static final String MaritalStatus = "MaritalStatus";
    public static final String ReceiveDate = "ReceiveDate";
    public static final String HealthNote = "HealthNote";
    public static final String HireDate = "HireDate";

    private ArrayList<String> Data;

    public ArrayList<String> getData() {
        return Data;
    }

    public void setData(ArrayList<String> data) {
        Data = data;
    }

    public static boolean havePermission(String employeeID, String key) {
        // Starts as true, so every path that never reaches the list check, including a caught
        // exception, grants permission.
        boolean result = true;
        try {
            // The current user's own record, and any case where isVersionAmis2 is false, are
            // allowed at once; a null employeeID throws here and is caught below, giving true.
            if (employeeID.equalsIgnoreCase(MISACache.getInstance().getString("UserID", ""))
                    || !MISACommon.isVersionAmis2())
                return result;
            String sSetting = MISACache.getInstance().getString("KEY_CONTACT_SETTING");
            if (!MISACommon.isNullOrEmpty(sSetting)) {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                ArrayList<String> keys = new Gson().fromJson(sSetting, type);
                // A null or empty list leaves true, otherwise the key decides: with cached
                // ["Email","Mobile"], key Mobile gives true and BirthDate gives false. Invalid
                // JSON makes Gson throw, which is caught and also leaves true.
                if (keys != null && !keys.isEmpty())
                    result = keys.contains(key);
            }
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
        return result;
    }
}
