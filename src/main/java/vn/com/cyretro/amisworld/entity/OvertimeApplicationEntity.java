/*
 * Holds one overtime request: requester, approver, approval state, time range, reason, break-time
 * handling and a list of per-employee OvertimeRelationshipEntity rows. The one-argument
 * constructor prepares a new request in three steps. It stamps the proposed, created and modified
 * times from a single clock reading. It then looks up the employee by ID through ContextCommon to
 * fill the creator and modifier names, and finally sets the entity state to 1. Everything else is
 * plain storage. The no-argument constructor leaves every field at its default.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import vn.com.cyretro.amisworld.util.DateTimeUtils;
import vn.com.cyretro.amisworld.viewcontroller.common.ContextCommon;
import vn.com.cyretro.amisworld.viewcontroller.common.MISACommon;

/*
 * tạo 1 khoản tăng ca
 * */
public class OvertimeApplicationEntity {
    /**
     * Field names keep their capitalised spelling. If this class goes through Gson, as the
     * annotated entities here do, an unannotated field is keyed by its exact name, so renaming a
     * field changes its key.
     */
    private int Approved;
    private String ApproverID;
    private String ApproverName;
    private String CreatedBy;
    private String CreatedDate;
    private String DisapprovedReason;
    private String EmployeeID;
    private ArrayList<OvertimeRelationshipEntity> ListEmployeeOverTimeRegistration;
    private int MISAEntityState;
    private String ModifiedBy;
    private String ModifiedDate;
    private String OrganizationUnitID;
    private String OverTimeFrom;
    private String OverTimeReason;
    private String OverTimeRegistrationID;
    private String OverTimeTo;
    private String ProposedDate;
    private Double SubtractBreaktime;
    /**
     * Lower-case, unlike the other fields, and read and written through isSelected and
     * setSelected.
     */
    private boolean selected;
    private boolean IsSubtractBreaktime;

    /**
     * Leaves every field at its default: null for the strings, the list and the Double, 0 for
     * Approved and MISAEntityState, and false for both flags.
     */
    public OvertimeApplicationEntity() {
    }

    /**
     * khởi tạo trạng thái 1 khoản tăng ca
     *
     * @param employeeID: mã nhân viên
     */
    public OvertimeApplicationEntity(String employeeID) {
        // Any exception from the date formatting or the employee lookup is passed to
        // MISACommon.handleException and swallowed, so the object is still built with only the
        // fields assigned before the throw. For example, a failing lookup leaves CreatedBy and
        // ModifiedBy null and MISAEntityState at 0, because the state is assigned last.
        try {
            // One Calendar reading is reused for all three stamps and is never changed in between,
            // so ProposedDate, CreatedDate and ModifiedDate hold the same instant.
            Calendar calendar = Calendar.getInstance();
            this.EmployeeID = employeeID;
            // Starts as an empty string rather than null.
            this.OrganizationUnitID = "";
            // ngày gửi duyệt
            this.ProposedDate = DateTimeUtils.convertDateToString(calendar.getTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            // ngày tạo
            this.CreatedDate = DateTimeUtils.convertDateToString(calendar.getTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            // ngày sửa
            this.ModifiedDate = DateTimeUtils.convertDateToString(calendar.getTime(),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
            // The lookup takes a list of IDs; a one-element list asks for just this employee.
            List<String> listIDs = new ArrayList<>();
            listIDs.add(employeeID);
            List<EmployeeEntity> listEmployee = ContextCommon.getEmployee(listIDs,
                    "dbo.Proc_GetEmployeeByID");
            // A null or empty result skips the name fill and leaves CreatedBy and ModifiedBy null.
            // With several results, only the first is used.
            if (listEmployee != null && !listEmployee.isEmpty()) {
                EmployeeEntity employee = listEmployee.get(0);
                // Both names come from the same employee, so creator and modifier start equal.
                this.CreatedBy = MISACommon.getStringData(employee.FullName);
                this.ModifiedBy = MISACommon.getStringData(employee.FullName);
            }
            // tạo mới bản ghi
            this.MISAEntityState = 1;
        } catch (Exception e) {
            MISACommon.handleException(e);
        }
    }

    /**
     * Overloaded with the boolean version below. A Double argument sets the break-time amount, and
     * so does a null literal, which cannot bind to boolean. A boolean argument sets the
     * IsSubtractBreaktime flag. The two values are stored apart and set independently.
     */
    public void setSubtractBreaktime(Double subtractBreaktime) {
        SubtractBreaktime = subtractBreaktime;
    }

    public void setSubtractBreaktime(boolean subtractBreaktime) {
        IsSubtractBreaktime = subtractBreaktime;
    }

    public int getApproved() {
        return Approved;
    }

    public String getApproverID() {
        return ApproverID;
    }

    public String getApproverName() {
        return ApproverName;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDisapprovedReason() {
        return DisapprovedReason;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by a caller show up in this
     * entity.
     */
    public ArrayList<OvertimeRelationshipEntity> getListEmployeeOverTimeRegistration() {
        return ListEmployeeOverTimeRegistration;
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

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOverTimeFrom() {
        return OverTimeFrom;
    }

    public String getOverTimeReason() {
        return OverTimeReason;
    }

    public String getOverTimeRegistrationID() {
        return OverTimeRegistrationID;
    }

    public String getOverTimeTo() {
        return OverTimeTo;
    }

    public String getProposedDate() {
        return ProposedDate;
    }

    /**
     * May be null, since it is a boxed Double with no initial value.
     */
    public Double getSubtractBreaktime() {
        return SubtractBreaktime;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Reads the flag written by setSubtractBreaktime(boolean).
     */
    public boolean isSubtractBreaktime() {
        return IsSubtractBreaktime;
    }

    public void setApproved(int approved) {
        Approved = approved;
    }

    public void setApproverID(String approverID) {
        ApproverID = approverID;
    }

    public void setApproverName(String approverName) {
        ApproverName = approverName;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setDisapprovedReason(String disapprovedReason) {
        DisapprovedReason = disapprovedReason;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    /**
     * Keeps the caller's list reference as given.
     */
    public void setListEmployeeOverTimeRegistration(ArrayList<OvertimeRelationshipEntity> listEmployeeOverTimeRegistration) {
        ListEmployeeOverTimeRegistration = listEmployeeOverTimeRegistration;
    }

    /**
     * Overrides the 1 that the one-argument constructor sets.
     */
    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOverTimeFrom(String overTimeFrom) {
        OverTimeFrom = overTimeFrom;
    }

    public void setOverTimeReason(String overTimeReason) {
        OverTimeReason = overTimeReason;
    }

    public void setOverTimeRegistrationID(String overTimeRegistrationID) {
        OverTimeRegistrationID = overTimeRegistrationID;
    }

    public void setOverTimeTo(String overTimeTo) {
        OverTimeTo = overTimeTo;
    }

    public void setProposedDate(String proposedDate) {
        ProposedDate = proposedDate;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
