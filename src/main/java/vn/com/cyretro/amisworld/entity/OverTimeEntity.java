/*
 * Holds one overtime record with plain accessors: string IDs, from/to values kept as text, hour
 * amounts as doubles, a reason and a selected flag. OverTimeResponse carries a list of these. With
 * no @SerializedName, a mapper using Gson's default naming matches each JSON key to the exact
 * field name.
 */
package vn.com.cyretro.amisworld.entity;

public class OverTimeEntity {

    private String AttendanceID;

    private String CreateBy;

    private String EmployeeID;

    private String EmployeeOverTimeRegistrationID;

    /**
     * Amounts are doubles, so fractional hours are kept, and each is 0.0 when its key is absent.
     */
    private double Hour;

    private String ModifiedBy;

    private double OverTime;

    /**
     * OverTimeFrom and OverTimeTo stay as raw strings; nothing here parses or compares them.
     */
    private String OverTimeFrom;

    private String OverTimeReason;

    private String OverTimeRequestForAttendanceID;

    private String OverTimeTo;

    /**
     * The accessors are named getRemainTime and setRemainTime, but the field, and so the key under
     * field-name mapping, is RemainingTime. Renaming the field would change which key fills it.
     */
    private double RemainingTime;

    private double RestTime;

    /**
     * This is the only lower-case field; under field-name mapping it is filled from a key named
     * selected, and otherwise it starts false.
     */
    private boolean selected;

    public String getAttendanceID() {
        return AttendanceID;
    }

    public String getCreateBy() {
        return CreateBy;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEmployeeOverTimeRegistrationID() {
        return EmployeeOverTimeRegistrationID;
    }

    public double getHour() {
        return Hour;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public double getOverTime() {
        return OverTime;
    }

    public String getOverTimeFrom() {
        return OverTimeFrom;
    }

    public String getOverTimeReason() {
        return OverTimeReason;
    }

    public String getOverTimeRequestForAttendanceID() {
        return OverTimeRequestForAttendanceID;
    }

    public String getOverTimeTo() {
        return OverTimeTo;
    }

    public double getRemainTime() {
        return RemainingTime;
    }

    public double getRestTime() {
        return RestTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAttendanceID(String attendanceID) {
        AttendanceID = attendanceID;
    }

    public void setCreateBy(String createBy) {
        CreateBy = createBy;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEmployeeOverTimeRegistrationID(String employeeOverTimeRegistrationID) {
        EmployeeOverTimeRegistrationID = employeeOverTimeRegistrationID;
    }

    public void setHour(double hour) {
        Hour = hour;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setOverTime(double overTime) {
        OverTime = overTime;
    }

    public void setOverTimeFrom(String overTimeFrom) {
        OverTimeFrom = overTimeFrom;
    }

    public void setOverTimeReason(String overTimeReason) {
        OverTimeReason = overTimeReason;
    }

    public void setOverTimeRequestForAttendanceID(String overTimeRequestForAttendanceID) {
        OverTimeRequestForAttendanceID = overTimeRequestForAttendanceID;
    }

    public void setOverTimeTo(String overTimeTo) {
        OverTimeTo = overTimeTo;
    }

    public void setRemainTime(double remainTime) {
        RemainingTime = remainTime;
    }

    public void setRestTime(double restTime) {
        RestTime = restTime;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
