/*
 * Contact details of one employee: mobile, home and office phones, personal, other and office
 * email, social handles and free-text other contact, all private strings behind getters and
 * setters. EmployeeInfoContactResult wraps a single one of these under the JSON key "Data", not a
 * list as in the experience and family classes.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class
        EmployeeInfoContact {
    private String EmployeeID; // ma nhan vien
    private String Mobile; // di dong
    private String HomeTel; // Dien thoai nha
    private String Email; // email ca nhan
    private String OtherMobile; // dien thoai khac
    private String OtherEmail; // email khac
    private String OfficeTel; // dien thoai co quan
    private String OfficeEmail; // email co quan
    /**
     * FaceBook, SkypeID and ZaloID hold whatever handle strings the server sends; no format is
     * checked.
     */
    private String FaceBook;
    private String SkypeID;
    private String ZaloID;
    /**
     * Free text, kept apart from the typed phone and email fields above.
     */
    private String OtherContact; // thong tin lien lac khac

    public String getEmail() {
        return Email;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getFaceBook() {
        return FaceBook;
    }

    public String getHomeTel() {
        return HomeTel;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getOfficeEmail() {
        return OfficeEmail;
    }

    public String getOfficeTel() {
        return OfficeTel;
    }

    public String getOtherContact() {
        return OtherContact;
    }

    public String getOtherEmail() {
        return OtherEmail;
    }

    public String getOtherMobile() {
        return OtherMobile;
    }

    public String getSkypeID() {
        return SkypeID;
    }

    public String getZaloID() {
        return ZaloID;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setFaceBook(String faceBook) {
        FaceBook = faceBook;
    }

    public void setHomeTel(String homeTel) {
        HomeTel = homeTel;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setOfficeEmail(String officeEmail) {
        OfficeEmail = officeEmail;
    }

    public void setOfficeTel(String officeTel) {
        OfficeTel = officeTel;
    }

    public void setOtherContact(String otherContact) {
        OtherContact = otherContact;
    }

    public void setOtherEmail(String otherEmail) {
        OtherEmail = otherEmail;
    }

    public void setOtherMobile(String otherMobile) {
        OtherMobile = otherMobile;
    }

    public void setSkypeID(String skypeID) {
        SkypeID = skypeID;
    }

    public void setZaloID(String zaloid) {
        ZaloID = zaloid;
    }


    /**
     * Non-static inner class, so each instance is tied to an enclosing EmployeeInfoContact.
     */
    public class EmployeeInfoContactResult {
        /**
         * The key "Data" maps to one object; if the response has no Data, the getter returns null.
         */
        @SerializedName("Data")
        EmployeeInfoContact employeeInfoContact;

        public EmployeeInfoContact getEmployeeInfoContact() {
            return employeeInfoContact;
        }

        public void setEmployeeInfoContact(
                EmployeeInfoContact employeeInfoContact) {
            this.employeeInfoContact = employeeInfoContact;
        }

    }
}
