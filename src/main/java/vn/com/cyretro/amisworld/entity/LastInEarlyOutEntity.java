/*
 * Models one late-arrival / early-leave request: who filed it, who approves it, the date range,
 * the four int shift values, the reason, the approval state and audit fields. It is a plain
 * holder: data enters through the full constructor or the setters and leaves through the getters,
 * with no checks or conversion. Dates stay as strings exactly as supplied.
 */
package vn.com.cyretro.amisworld.entity;

public class LastInEarlyOutEntity {
    /**
     * Leaves every String null, every int 0 and both booleans false.
     */
    public LastInEarlyOutEntity() {
    }

    /**
     * Assigns 23 of the 25 fields in parameter order. isSelect and SubmittedDate stay false and
     * null and must be set through their setters. The four shift ints sit side by side with the
     * same type, so passing them in the wrong order compiles yet stores each value under the wrong
     * shift.
     */
    public LastInEarlyOutEntity(String lateInEarlyOutID, String employeeID, String approverID,
                                String approverName, String fromDate, String toDate,
                                int lateInFirstHalfShift, int earlyOutFirstHaftShift,
                                int lateInLastHalfShift, int earlyOutLastHalfShift, boolean isApplyAll,
                                String applyFor, String description, int approved, String disapprovedReason,
                                String createdDate, String modifiedDate, String createdBy,
                                String modifiedBy, String involvedEmployeeID, String involvedEmployeeName,
                                String relatedEmployeeID, String relatedEmployeeName) {
        LateInEarlyOutID = lateInEarlyOutID;
        EmployeeID = employeeID;
        ApproverID = approverID;
        ApproverName = approverName;
        FromDate = fromDate;
        ToDate = toDate;
        LateInFirstHalfShift = lateInFirstHalfShift;
        EarlyOutFirstHaftShift = earlyOutFirstHaftShift;
        LateInLastHalfShift = lateInLastHalfShift;
        EarlyOutLastHalfShift = earlyOutLastHalfShift;
        IsApplyAll = isApplyAll;
        ApplyFor = applyFor;
        Description = description;
        Approved = approved;
        DisapprovedReason = disapprovedReason;
        CreatedDate = createdDate;
        ModifiedDate = modifiedDate;
        CreatedBy = createdBy;
        ModifiedBy = modifiedBy;
        InvolvedEmployeeID = involvedEmployeeID;
        InvolvedEmployeeName = involvedEmployeeName;
        RelatedEmployeeID = relatedEmployeeID;
        RelatedEmployeeName = relatedEmployeeName;
    }

    /**
     * Identifier of the request itself, separate from EmployeeID, which names the requester.
     */
    private String LateInEarlyOutID;

    /**
     * ID nhân viên
     */
    private String EmployeeID;

    /**
     * ID QL
     */
    private String ApproverID;

    /**
     * Tên người QL duyệt
     */
    private String ApproverName;

    /**
     * Từ ngày
     */
    private String FromDate;

    /**
     * Đến ngày
     */
    private String ToDate;
    /**
     * Đi muộn ca 1
     */
    private int LateInFirstHalfShift;
    /**
     * Về sớm ca 1
     */
    private int EarlyOutFirstHaftShift;
    /**
     * Đi muộn ca 2
     */
    private int LateInLastHalfShift;
    /**
     * về sớm ca 2
     */
    private int EarlyOutLastHalfShift;
    /**
     * Neither constructor touches this flag. It changes only through setSelect and is read through
     * isSelect, which shares its name.
     */
    private boolean isSelect;
    /**
     * Paired with ApplyFor, but no rule links the two, so any combination of flag and ApplyFor
     * value is stored as given.
     */
    private boolean IsApplyAll;

    private String ApplyFor;
    /**
     * Lý do
     */
    private String Description;
    /**
     * Trạng thái đơn
     */
    private int Approved;
    /**
     * Lý do từ chối đơn
     */
    private String DisapprovedReason;

    private String CreatedDate;

    private String ModifiedDate;

    private String CreatedBy;

    private String ModifiedBy;

    private String InvolvedEmployeeID;

    private String InvolvedEmployeeName;

    private String RelatedEmployeeID;

    private String RelatedEmployeeName;

    /**
     * Not among the constructor parameters; it stays null until setSubmittedDate is called.
     */
    private String SubmittedDate;

    public boolean isApplyAll() {
        return IsApplyAll;
    }

    public void setApplyAll(boolean applyAll) {
        IsApplyAll = applyAll;
    }

    /**
     * ApplyFor is a free string; nothing here parses or validates it.
     */
    public String getApplyFor() {
        return ApplyFor;
    }

    public void setApplyFor(String applyFor) {
        ApplyFor = applyFor;
    }

    public String getLateInEarlyOutID() {
        return LateInEarlyOutID;
    }

    public void setLateInEarlyOutID(String lateInEarlyOutID) {
        LateInEarlyOutID = lateInEarlyOutID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public String getApproverID() {
        return ApproverID;
    }

    public void setApproverID(String approverID) {
        ApproverID = approverID;
    }

    public String getApproverName() {
        return ApproverName;
    }

    public void setApproverName(String approverName) {
        ApproverName = approverName;
    }

    public String getFromDate() {
        return FromDate;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public String getToDate() {
        return ToDate;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    /**
     * The four shift getters and setters pass ints through unchanged. No range is enforced, so
     * negative values are stored as given.
     */
    public int getLateInFirstHalfShift() {
        return LateInFirstHalfShift;
    }

    public void setLateInFirstHalfShift(int lateInFirstHalfShift) {
        LateInFirstHalfShift = lateInFirstHalfShift;
    }

    public int getEarlyOutFirstHaftShift() {
        return EarlyOutFirstHaftShift;
    }

    public void setEarlyOutFirstHaftShift(int earlyOutFirstHaftShift) {
        EarlyOutFirstHaftShift = earlyOutFirstHaftShift;
    }

    public int getLateInLastHalfShift() {
        return LateInLastHalfShift;
    }

    public void setLateInLastHalfShift(int lateInLastHalfShift) {
        LateInLastHalfShift = lateInLastHalfShift;
    }

    public int getEarlyOutLastHalfShift() {
        return EarlyOutLastHalfShift;
    }

    public void setEarlyOutLastHalfShift(int earlyOutLastHalfShift) {
        EarlyOutLastHalfShift = earlyOutLastHalfShift;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    /**
     * Returns the approval state code as stored. This class attaches no meaning to specific
     * values; callers decide what each number means.
     */
    public int getApproved() {
        return Approved;
    }

    public void setApproved(int approved) {
        Approved = approved;
    }

    /**
     * Stored regardless of Approved; nothing clears it when the state changes.
     */
    public String getDisapprovedReason() {
        return DisapprovedReason;
    }

    public void setDisapprovedReason(String disapprovedReason) {
        DisapprovedReason = disapprovedReason;
    }

    /**
     * CreatedDate, ModifiedDate and the other date strings are stored without parsing, so their
     * format is whatever the caller supplied.
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getModifiedDate() {
        return ModifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        ModifiedDate = modifiedDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getModifiedBy() {
        return ModifiedBy;
    }

    public void setModifiedBy(String modifiedBy) {
        ModifiedBy = modifiedBy;
    }

    /**
     * The Involved and Related employee pairs are independent: setting an ID does not update the
     * matching name.
     */
    public String getInvolvedEmployeeID() {
        return InvolvedEmployeeID;
    }

    public void setInvolvedEmployeeID(String involvedEmployeeID) {
        InvolvedEmployeeID = involvedEmployeeID;
    }

    public String getInvolvedEmployeeName() {
        return InvolvedEmployeeName;
    }

    public void setInvolvedEmployeeName(String involvedEmployeeName) {
        InvolvedEmployeeName = involvedEmployeeName;
    }

    public String getRelatedEmployeeID() {
        return RelatedEmployeeID;
    }

    public void setRelatedEmployeeID(String relatedEmployeeID) {
        RelatedEmployeeID = relatedEmployeeID;
    }

    public String getRelatedEmployeeName() {
        return RelatedEmployeeName;
    }

    public void setRelatedEmployeeName(String relatedEmployeeName) {
        RelatedEmployeeName = relatedEmployeeName;
    }

    public String getSubmittedDate() {
        return SubmittedDate;
    }

    public void setSubmittedDate(String submittedDate) {
        SubmittedDate = submittedDate;
    }

    /**
     * Reads the isSelect field, not IsApplyAll, despite the shared is prefix.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
