/*
 * Holds a call id and its status string, with two constants giving the status values to compare
 * against.
 */
package vn.com.cyretro.amisworld.entity;

public class CallNotifyEntity {
    /**
     * Plain strings; setCallStatus accepts any value, so comparisons should use these constants
     * with equals rather than ==.
     */
    public static final String START_STATUS = "started";
    public static final String END_STATUS = "ended";
    private String callId;
    private String callStatus;

    public String getCallId() {
        return callId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }
}
