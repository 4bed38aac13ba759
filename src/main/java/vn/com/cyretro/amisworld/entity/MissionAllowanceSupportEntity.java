/*
 * Describes one support request attached to a mission allowance: a deadline, a description, a type
 * id and type name, a request name, one or more employees, and whether it is required.
 * DictionaryKey holds a plain int code, and the four public constants give the values 1 to 4 to
 * compare it against. The class has only fields and accessors, with no checks, so any value passes
 * straight through. As an element of MissionAllowanceMobile, it is read and written by Gson under
 * its field names.
 */
package vn.com.cyretro.amisworld.entity;

public class MissionAllowanceSupportEntity {


    /**
     * Comparison values for DictionaryKey; nothing in this class checks or converts against them.
     */
    public static final int DICTIONARY_KEY_CAR = 1;

    public static final int DICTIONARY_KEY_TICKET = 2;

    public static final int DICTIONARY_KEY_HOTEL = 3;
    public static final int DICTIONARY_KEY_OTHER = 4;
    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String Deadline;
    private String Description;
    /**
     * The setter accepts any int, not only 1 to 4, and the default 0 matches none of the
     * constants.
     */
    private int DictionaryKey;
    private String EmployeeID;
    /**
     * Stored apart from EmployeeID, and nothing here keeps the two in step.
     */
    private String EmployeeIDStrings;
    private int MISAEntityState;
    private String MissionAllowanceID;
    private String MissionAllowanceRequestName;
    private String MissionAllowanceSupportID;
    private String MissionAllowanceSupportTypeID;
    private String MissionAllowanceSupportTypeName;
    /**
     * The accessors are named isRequire and setRequire, but Gson reads the field directly, so the
     * JSON key stays "IsRequire".
     */
    private boolean IsRequire;

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public int getDictionaryKey() {
        return DictionaryKey;
    }

    public void setDictionaryKey(int dictionaryKey) {
        DictionaryKey = dictionaryKey;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getEmployeeIDStrings() {
        return EmployeeIDStrings;
    }

    public void setEmployeeIDStrings(String employeeIDStrings) {
        EmployeeIDStrings = employeeIDStrings;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public String getMissionAllowanceID() {
        return MissionAllowanceID;
    }

    public void setMissionAllowanceID(String missionAllowanceID) {
        MissionAllowanceID = missionAllowanceID;
    }

    public String getMissionAllowanceRequestName() {
        return MissionAllowanceRequestName;
    }

    public void setMissionAllowanceRequestName(String missionAllowanceRequestName) {
        MissionAllowanceRequestName = missionAllowanceRequestName;
    }

    public String getMissionAllowanceSupportID() {
        return MissionAllowanceSupportID;
    }

    public void setMissionAllowanceSupportID(String missionAllowanceSupportID) {
        MissionAllowanceSupportID = missionAllowanceSupportID;
    }

    public String getMissionAllowanceSupportTypeID() {
        return MissionAllowanceSupportTypeID;
    }

    public void setMissionAllowanceSupportTypeID(String missionAllowanceSupportTypeID) {
        MissionAllowanceSupportTypeID = missionAllowanceSupportTypeID;
    }

    public String getMissionAllowanceSupportTypeName() {
        return MissionAllowanceSupportTypeName;
    }

    public void setMissionAllowanceSupportTypeName(String missionAllowanceSupportTypeName) {
        MissionAllowanceSupportTypeName = missionAllowanceSupportTypeName;
    }

    public boolean isRequire() {
        return IsRequire;
    }

    public void setRequire(boolean require) {
        IsRequire = require;
    }
}
