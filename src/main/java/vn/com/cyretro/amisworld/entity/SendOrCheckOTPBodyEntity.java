/*
 * Carries a user name and an optional OTP code. The one-argument constructor leaves OTPCode null,
 * the two-argument one sets both, and the no-arg one leaves both null for the setters to fill.
 */
package vn.com.cyretro.amisworld.entity;

public class SendOrCheckOTPBodyEntity {
    private String UserName;

    private String OTPCode;

    public SendOrCheckOTPBodyEntity() {
    }

    public SendOrCheckOTPBodyEntity(String userName) {
        UserName = userName;
    }

    public SendOrCheckOTPBodyEntity(String userName, String OTPCode) {
        UserName = userName;
        this.OTPCode = OTPCode;
    }

    public String getOTPCode() {
        return OTPCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
