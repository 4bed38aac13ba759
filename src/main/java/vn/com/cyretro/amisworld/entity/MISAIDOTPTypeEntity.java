/*
 * Holds an email, a phone number and a HasAuthenticator flag, each stored and returned as given.
 * The strings start null and the flag starts false until set, and the flag's getter is named
 * isHasAuthenticator.
 */
package vn.com.cyretro.amisworld.entity;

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

    public void setEmail(String email) {
        this.Email = email;
    }

    public void setHasAuthenticator(boolean hasAuthenticator) {
        this.HasAuthenticator = hasAuthenticator;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }
}
