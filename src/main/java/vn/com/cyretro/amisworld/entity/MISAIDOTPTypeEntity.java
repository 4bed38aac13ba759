package vn.com.cyretro.amisworld.entity;

/**
 * Email and PhoneNumber may be null. HasAuthenticator defaults to false, so a flag that is never
 * set reads as no authenticator.
 */
public class MISAIDOTPTypeEntity {
    private String Email;
    private boolean HasAuthenticator;
    private String PhoneNumber;

    public String getEmail() {
        return this.Email;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public boolean isHasAuthenticator() {
        return this.HasAuthenticator;
    }

    public void setEmail(String str) {
        this.Email = str;
    }

    public void setHasAuthenticator(boolean z) {
        this.HasAuthenticator = z;
    }

    public void setPhoneNumber(String str) {
        this.PhoneNumber = str;
    }
}
