/*
 * Request body for confirming an agreement. It names the client and product, and identifies the
 * user by email, key, full and split name and phone number. It also carries the privacy and terms
 * ids, whether they were accepted and when, a callback URI and a DeviceInfo. Callers fill it with
 * setters; only the two code fields start with a value.
 */
package vn.com.cyretro.amisworld.entity;

public class ConfirmAgreementReq{
    private String ClientId;
    /**
     * SubAppCode and ProductCode start with the same fixed string; setters can replace either, and
     * every other field starts null.
     */
    private String SubAppCode = "AMISV2";
    private String SubAppName;
    private String ProductCode = "AMISV2";
    private String Email;
    private String MisaIdKey;
    private String Name;
    private String FirstName;
    private String LastName;
    private String PrivacyId;
    private String TermsOfServiceId;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing getAccept() into a
     * boolean while it is null throws NullPointerException.
     */
    private Boolean Accept;
    /**
     * Kept as a string; no date format is applied or checked here.
     */
    private String ConfirmationDate;
    private String CallbackUri;
    /**
     * Nested DeviceInfo object; null until setDevice is called.
     */
    private DeviceInfo Device;
    private String PhoneNumber;

    public Boolean getAccept() {
        return Accept;
    }

    public String getCallbackUri() {
        return CallbackUri;
    }

    public String getClientId() {
        return ClientId;
    }

    public String getConfirmationDate() {
        return ConfirmationDate;
    }

    public DeviceInfo getDevice() {
        return Device;
    }

    public String getEmail() {
        return Email;
    }

    public String getFirstName() {
        return FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public String getMisaIdKey() {
        return MisaIdKey;
    }

    public String getName() {
        return Name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getPrivacyId() {
        return PrivacyId;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public String getSubAppCode() {
        return SubAppCode;
    }

    public String getSubAppName() {
        return SubAppName;
    }

    public String getTermsOfServiceId() {
        return TermsOfServiceId;
    }

    public void setAccept(Boolean accept) {
        Accept = accept;
    }

    public void setCallbackUri(String callbackUri) {
        CallbackUri = callbackUri;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public void setConfirmationDate(String confirmationDate) {
        ConfirmationDate = confirmationDate;
    }

    public void setDevice(DeviceInfo device) {
        Device = device;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setMisaIdKey(String misaIdKey) {
        MisaIdKey = misaIdKey;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public void setPrivacyId(String privacyId) {
        PrivacyId = privacyId;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public void setSubAppCode(String subAppCode) {
        SubAppCode = subAppCode;
    }

    public void setSubAppName(String subAppName) {
        SubAppName = subAppName;
    }

    public void setTermsOfServiceId(String termsOfServiceId) {
        TermsOfServiceId = termsOfServiceId;
    }
}
