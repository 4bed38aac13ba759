/*
 * Request body for the account upgrade call, holding the account details, an OTP code and an int
 * type, read and written through plain accessors with no checks. It is either built with the four
 * account fields at once or built empty and filled by setters.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Body API nâng cấp MISA ID
 */
public class UpgradeMISAIDBodyEntity {
    private int Type;
    private String Fullname;
    private String PhoneNumber;
    private String Email;
    private String Password;
    private String OTPCode;

    /**
     * OTPCode starts as an empty string rather than null, while Type is not set here and stays
     * zero.
     */
    public UpgradeMISAIDBodyEntity(String email, String phoneNumber, String fullname, String password) {
        Email = email;
        PhoneNumber = phoneNumber;
        Fullname = fullname;
        Password = password;
        OTPCode="";
    }

    /**
     * Leaves every String field null, OTPCode included, and Type at zero.
     */
    public UpgradeMISAIDBodyEntity() {
    }

    public String getEmail() {
        return Email;
    }

    public String getFullname() {
        return Fullname;
    }

    public String getOTPCode() {
        return OTPCode;
    }

    public String getPassword() {
        return Password;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public int getType() {
        return Type;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public void setOTPCode(String OTPCode) {
        this.OTPCode = OTPCode;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setType(int type) {
        Type = type;
    }
}
