/*
 * Holds three strings set once by the constructor; with no getters or setters, they can be read
 * only through reflection.
 */
package vn.com.cyretro.amisworld.entity;

public class ApproveOrDisaApproveBody {

    private String LateInEarlyOutId;
    private String Approved;
    private String Reason;

    public ApproveOrDisaApproveBody(String lateInEarlyOutId, String approved, String reason) {
        LateInEarlyOutId = lateInEarlyOutId;
        Approved = approved;
        Reason = reason;
    }
}
