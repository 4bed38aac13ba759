/*
 * Holds one overtime decision: an approval code, the registration ids it applies to as a single
 * string, and a reason for refusal.
 */
package vn.com.cyretro.amisworld.entity;

public class ConfirmOvertimeEntity {
    /**
     * Codes for IsApproved; the default 0 matches neither, and setIsApproved accepts any int.
     */
    public static final int APPROVED = 1;
    public static final int NOT_APPROVED = 2;
    private int IsApproved;
    /**
     * One String holding the ids; no splitting or format check happens here.
     */
    private String OvertimeRegistrationIDs;
    private String ReasonNotApproved;

    public int getIsApproved() {
        return IsApproved;
    }

    public String getOvertimeRegistrationIDs() {
        return OvertimeRegistrationIDs;
    }

    public String getReasonNotApproved() {
        return ReasonNotApproved;
    }

    public void setIsApproved(int isApproved) {
        IsApproved = isApproved;
    }

    public void setOvertimeRegistrationIDs(String overtimeRegistrationIDs) {
        OvertimeRegistrationIDs = overtimeRegistrationIDs;
    }

    public void setReasonNotApproved(String reasonNotApproved) {
        ReasonNotApproved = reasonNotApproved;
    }
}
