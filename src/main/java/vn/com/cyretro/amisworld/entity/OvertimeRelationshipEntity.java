/*
 * Holds one employee's row inside an overtime request: the employee, the parent request ID, the
 * row's own ID, the time range, a description, a paid flag and break-time handling. The
 * no-argument constructor prepares a new row. It stamps the created and modified times from one
 * clock reading and looks up the ID cached under "UserID" to fill the creator and modifier names.
 * It then sets the entity state to 1, as OvertimeApplicationEntity's constructor does. The row's
 * employee is not set there and must be supplied through setEmployeeID.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.util.MISACache;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/*
 * 1 khoản tăng ca của 1 nhân viên được đăng ký tăng ca trong khoảng thời gian từ đến
 * */
public class OvertimeRelationshipEntity {
    private String CreatedBy;
    private String CreatedDate;
    private String Description;
    private String EmployeeID;
    private String EmployeeOverTimeRegistrationID;
    private boolean IsPaidForOverTime;
    private int MISAEntityState;
    private String ModifiedBy;
    private String ModifiedDate;
    private String OverTimeFrom;
    /**
     * Links the row to the parent request's OverTimeRegistrationID.
     */
    private String OverTimeRegistrationID;
    private String OverTimeTo;
    private Double SubtractBreaktime;
    private boolean IsSubtractBreaktime;

    /**
     * tạo 1 bản ghi tăng ca mới
     * trạng thái được khởi tạo là thêm mới
     */
    public OvertimeRelationshipEntity() {
        // Exceptions are handed to MISACommon.handleException and swallowed. The object survives
        // with only the fields set before the failure, so a failing lookup leaves MISAEntityState
        // at 0.
        try {
            // The creator name comes from the cached "UserID" entry, not from the row's
            // EmployeeID. The second argument is the fallback when nothing is cached.
            String employeeId = MISACache.getInstance().getString("UserID", "");

            // ngày giờ hiện tại
            Calendar calendar = Calendar.getInstance();

            // Both stamps come from the same Calendar reading, so they are equal. Unlike
            // OvertimeApplicationEntity, there is no ProposedDate here.
            this.CreatedDate = DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            this.ModifiedDate = DateTimeUtils.convertDateToString(calendar.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");

            List<String> listIDs = new ArrayList<>();
            listIDs.add(employeeId);

            // Only the first employee in a non-empty result is used. A null or empty result leaves
            // CreatedBy and ModifiedBy null.
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listIDs, "dbo.Proc_GetEmployeeByID");

            // lấy 1 nhân viên
            if (listEmployee != null && !listEmployee.isEmpty()) {
                EmployeeEntity employee = listEmployee.get(0);
                this.CreatedBy = MISACommon.getStringData(employee.FullName);
                this.ModifiedBy = MISACommon.getStringData(employee.FullName);
            }
            // trạng thái thêm mới
            this.MISAEntityState = 1;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Same overload pair as in OvertimeApplicationEntity: the Double version sets the amount, and
     * the boolean version sets the IsSubtractBreaktime flag.
     */
    public void setSubtractBreaktime(Double subtractBreaktime) {
        this.SubtractBreaktime = subtractBreaktime;
    }

    public void setSubtractBreaktime(boolean subtractBreaktime) {
        this.IsSubtractBreaktime = subtractBreaktime;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDescription() {
        return Description;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEmployeeOverTimeRegistrationID() {
        return EmployeeOverTimeRegistrationID;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public String getOverTimeFrom() {
        return OverTimeFrom;
    }

    public String getOverTimeRegistrationID() {
        return OverTimeRegistrationID;
    }

    public String getOverTimeTo() {
        return OverTimeTo;
    }

    public Double getSubtractBreaktime() {
        return SubtractBreaktime;
    }

    /**
     * The getter and setter drop the Is prefix of IsPaidForOverTime.
     */
    public boolean isPaidForOverTime() {
        return IsPaidForOverTime;
    }

    public boolean isSubtractBreaktime() {
        return IsSubtractBreaktime;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * The constructor leaves EmployeeID null, so whoever builds a row sets it here.
     */
    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEmployeeOverTimeRegistrationID(String employeeOverTimeRegistrationID) {
        EmployeeOverTimeRegistrationID = employeeOverTimeRegistrationID;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setOverTimeFrom(String overTimeFrom) {
        OverTimeFrom = overTimeFrom;
    }

    public void setOverTimeRegistrationID(String overTimeRegistrationID) {
        OverTimeRegistrationID = overTimeRegistrationID;
    }

    public void setOverTimeTo(String overTimeTo) {
        OverTimeTo = overTimeTo;
    }

    public void setPaidForOverTime(boolean paidForOverTime) {
        IsPaidForOverTime = paidForOverTime;
    }
}
