/*
 * Holds an employee's general profile as returned by the service, including identity and names,
 * birth and identity-card details, contacts with an emergency contact, health, body measures,
 * department and passport data. Every value except the integer Gender is a string, dates included,
 * so no parsing, range or format check happens here, and any field reads null when its JSON key
 * was absent. The nested EmployeeCommonInfoJsonData unwraps a response whose Data key holds one
 * such object. With Gson's default naming, each other key matches a field name exactly, case
 * included. The accessors copy values in and out and keep no derived or shared state.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

public class EmployeeCommonInfo {
    /**
     * Địa chỉ
     */
    private String Address;

    /**
     * Ngày sinh
     */
    private String BirthDate;

    /**
     * Nơi sinh
     */
    private String BirthPlace;

    /**
     * Nhóm máu
     */
    private String BloodType;

    /**
     * Email cá nhân
     */
    private String Email;

    /**
     * Địa chỉ liên hệ khẩn cấp
     */
    private String EmergencyContactAddress;

    /**
     * Thông tin liên hệ khẩn cấp Số điện thoại di động
     */
    private String EmergencyContactMobile;

    /**
     * Thông tin liên hệ khẩn cấp Họ và tên
     */
    private String EmergencyContactName;

    /**
     * Thông tin liên hệ khẩn cấp Số điện thoại cố định
     */
    private String EmergencyContactTel;

    /**
     * Thông tin liên hệ khẩn cấp Mối quan hệ
     */
    private String EmergencyRelationshipName;

    /**
     * Mã nhân viên
     */
    private String EmployeeCode;

    /**
     * Chiều cao
     */
    private String EmployeeHeight;

    /**
     * ID nhân viên
     */
    private String EmployeeID;

    /**
     * Cân nặng
     */
    private String EmployeeWeight;

    /**
     * Dân tộc
     */
    private String Ethnic;

    /**
     * Facebook ID
     */
    private String FaceBook;

    /**
     * Họ đệm
     */
    private String FirstName;

    /**
     * Họ và tên
     */
    private String FullName;

    /**
     * Giới tính
     */
    int Gender;

    /**
     * Ghi chú về tình trạng sức khoẻ
     */
    private String HealthNote;

    /**
     * Tình trạng sức khoẻ
     */
    private String HealthStatus;

    /**
     * Ngày tham gia công ty
     */
    private String HireDate;

    /**
     * Quê quán
     */
    private String HomeLand;

    /**
     * Số điện thoại nhà
     */
    private String HomeTel;

    /**
     * Số chứng minh nhân dân
     */
    private String IdentifyNumber;

    /**
     * Ngày cấp CMND
     */
    private String IdentifyNumberIssuedDate;

    /**
     * Nơi cấp
     */
    private String IdentifyNumberIssuedPlace;

    /**
     * Chức danh
     */
    private String JobPositionName;

    /**
     * Họ
     */
    private String LastName;

    /**
     * Mã
     */
    private String MISACode;

    /**
     * Tình trạng hôn nhân
     */
    private String MaritalStatus;

    /**
     * Tên đệm
     */
    private String MiddleName;

    /**
     * Số điện thoại di động
     */
    private String Mobile;

    /**
     * Quốc tịch
     */
    private String Nationality;

    /**
     * Email công ty
     */
    private String OfficeEmail;

    /**
     * Số điện thoại cố định công ty
     */
    private String OfficeTel;

    /**
     * ID bộ phận phòng ban
     */
    private String OrganizationUnitID;

    /**
     * Tên bộ phận phòng ban
     */
    private String OrganizationUnitName;

    /**
     * These three hold further contact details with no note attached; like the rest, they are
     * plain strings that feed no other field.
     */
    private String OtherContact;
    private String OtherEmail;
    private String OtherMobile;

    /**
     * Hiệu lực của hộ chiếu ngày tháng năm chứ ko phải String
     */
    private String PassportEffectToDate;

    /**
     * Ngày cấp hộ chiếu ngày tháng năm chứ ko phải String
     */
    private String PassportIssuedDate;

    /**
     * Nơi cấp hộ chiếu
     */
    private String PassportIssuedPlace;

    /**
     * Số hộ chiếu
     */
    private String PassportNumber;

    /**
     * Ngày chính thức ngày tháng năm
     */
    private String ReceiveDate;

    /**
     * Tôn giáo
     */
    private String Religion;

    /**
     * Skype ID
     */
    private String SkypeID;


    /**
     * Returns the single free-text address; it is separate from the split native and temporary
     * fields of EmployeeAddress, and nothing keeps the two in step.
     */
    public String getAddress() {
        return Address;
    }

    /**
     * Returns the date text exactly as parsed; callers must parse it and handle null or an
     * unexpected format themselves.
     */
    public String getBirthDate() {
        return BirthDate;
    }

    public String getBirthPlace() {
        return BirthPlace;
    }

    public String getBloodType() {
        return BloodType;
    }

    public String getEmail() {
        return Email;
    }

    public String getEmergencyContactAddress() {
        return EmergencyContactAddress;
    }

    public String getEmergencyContactMobile() {
        return EmergencyContactMobile;
    }

    public String getEmergencyContactName() {
        return EmergencyContactName;
    }

    /**
     * Landline and mobile numbers for the emergency contact are kept apart, so a caller wanting
     * any reachable number must check both for null.
     */
    public String getEmergencyContactTel() {
        return EmergencyContactTel;
    }

    public String getEmergencyRelationshipName() {
        return EmergencyRelationshipName;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    /**
     * Height and weight are strings, not numbers, so arithmetic or unit handling needs parsing
     * first and must allow for null or non-numeric text.
     */
    public String getEmployeeHeight() {
        return EmployeeHeight;
    }

    /**
     * This ID ties the profile to the other per-employee records such as EmployeeAddress and
     * EmployeeEducation, which carry their own EmployeeID fields; nothing here checks that they
     * match.
     */
    public String getEmployeeID() {
        return EmployeeID;
    }

    public String getEmployeeWeight() {
        return EmployeeWeight;
    }

    public String getEthnic() {
        return Ethnic;
    }

    public String getFaceBook() {
        return FaceBook;
    }

    /**
     * The name parts and FullName are stored independently, and setting FirstName, MiddleName or
     * LastName does not rebuild FullName, so change them together when editing.
     */
    public String getFirstName() {
        return FirstName;
    }

    public String getFullName() {
        return FullName;
    }

    /**
     * A plain int, so it reads 0 both when the key is absent and when 0 is sent, and no value has
     * a meaning in this code. The field is package-private, so classes in this package can read it
     * without the getter.
     */
    public int getGender() {
        return Gender;
    }

    public String getHealthNote() {
        return HealthNote;
    }

    public String getHealthStatus() {
        return HealthStatus;
    }

    public String getHireDate() {
        return HireDate;
    }

    public String getHomeLand() {
        return HomeLand;
    }

    public String getHomeTel() {
        return HomeTel;
    }

    /**
     * Kept as a string, which keeps leading zeros that a numeric type would drop; for example
     * 012345 stays six characters.
     */
    public String getIdentifyNumber() {
        return IdentifyNumber;
    }

    public String getIdentifyNumberIssuedDate() {
        return IdentifyNumberIssuedDate;
    }

    public String getIdentifyNumberIssuedPlace() {
        return IdentifyNumberIssuedPlace;
    }

    public String getJobPositionName() {
        return JobPositionName;
    }

    public String getLastName() {
        return LastName;
    }

    /**
     * Stored beside EmployeeCode; neither is derived from the other, so each must be set on its
     * own.
     */
    public String getMISACode() {
        return MISACode;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getNationality() {
        return Nationality;
    }

    /**
     * Email, OfficeEmail and OtherEmail are three separate fields with no fallback between them,
     * so a caller choosing one must decide the order itself.
     */
    public String getOfficeEmail() {
        return OfficeEmail;
    }

    public String getOfficeTel() {
        return OfficeTel;
    }

    /**
     * The department's ID and name arrive as separate strings; setting one never updates the
     * other, so edits should change both.
     */
    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public String getOrganizationUnitName() {
        return OrganizationUnitName;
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

    /**
     * Returns the passport end date as raw text; any expiry check needs the caller to parse it and
     * handle null.
     */
    public String getPassportEffectToDate() {
        return PassportEffectToDate;
    }

    public String getPassportIssuedDate() {
        return PassportIssuedDate;
    }

    public String getPassportIssuedPlace() {
        return PassportIssuedPlace;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    /**
     * Kept as text like HireDate, with no check that it falls on or after the hire date.
     */
    public String getReceiveDate() {
        return ReceiveDate;
    }

    public String getReligion() {
        return Religion;
    }

    public String getSkypeID() {
        return SkypeID;
    }

    /**
     * Each setter assigns the argument as given, null and empty strings included, with no trimming
     * or validation.
     */
    public void setAddress(String address) {
        Address = address;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public void setBirthPlace(String birthPlace) {
        BirthPlace = birthPlace;
    }

    public void setBloodType(String bloodType) {
        BloodType = bloodType;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setEmergencyContactAddress(String emergencyContactAddress) {
        EmergencyContactAddress = emergencyContactAddress;
    }

    public void setEmergencyContactMobile(String emergencyContactMobile) {
        EmergencyContactMobile = emergencyContactMobile;
    }

    public void setEmergencyContactName(String emergencyContactName) {
        EmergencyContactName = emergencyContactName;
    }

    public void setEmergencyContactTel(String emergencyContactTel) {
        EmergencyContactTel = emergencyContactTel;
    }

    public void setEmergencyRelationshipName(String emergencyRelationshipName) {
        EmergencyRelationshipName = emergencyRelationshipName;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    public void setEmployeeHeight(String employeeHeight) {
        EmployeeHeight = employeeHeight;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEmployeeWeight(String employeeWeight) {
        EmployeeWeight = employeeWeight;
    }

    public void setEthnic(String ethnic) {
        Ethnic = ethnic;
    }

    public void setFaceBook(String faceBook) {
        FaceBook = faceBook;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    /**
     * Sets only the combined name; the separate name parts keep their old values.
     */
    public void setFullName(String fullName) {
        FullName = fullName;
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public void setGender(int gender) {
        Gender = gender;
    }

    public void setHealthNote(String healthNote) {
        HealthNote = healthNote;
    }

    public void setHealthStatus(String healthStatus) {
        HealthStatus = healthStatus;
    }

    public void setHireDate(String hireDate) {
        HireDate = hireDate;
    }

    public void setHomeLand(String homeLand) {
        HomeLand = homeLand;
    }

    public void setHomeTel(String homeTel) {
        HomeTel = homeTel;
    }

    public void setIdentifyNumber(String identifyNumber) {
        IdentifyNumber = identifyNumber;
    }

    public void setIdentifyNumberIssuedDate(String identifyNumberIssuedDate) {
        IdentifyNumberIssuedDate = identifyNumberIssuedDate;
    }

    public void setIdentifyNumberIssuedPlace(String identifyNumberIssuedPlace) {
        IdentifyNumberIssuedPlace = identifyNumberIssuedPlace;
    }

    public void setJobPositionName(String jobPositionName) {
        JobPositionName = jobPositionName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    /**
     * Uses this. because the parameter has the same capitalized name as the field; a bare MISACode
     * = MISACode would assign the parameter to itself and leave the field unchanged.
     */
    public void setMISACode(String MISACode) {
        this.MISACode = MISACode;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public void setOfficeEmail(String officeEmail) {
        OfficeEmail = officeEmail;
    }

    public void setOfficeTel(String officeTel) {
        OfficeTel = officeTel;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setOrganizationUnitName(String organizationUnitName) {
        OrganizationUnitName = organizationUnitName;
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

    public void setPassportEffectToDate(String passportEffectToDate) {
        PassportEffectToDate = passportEffectToDate;
    }

    public void setPassportIssuedDate(String passportIssuedDate) {
        PassportIssuedDate = passportIssuedDate;
    }

    public void setPassportIssuedPlace(String passportIssuedPlace) {
        PassportIssuedPlace = passportIssuedPlace;
    }

    public void setPassportNumber(String passportNumber) {
        PassportNumber = passportNumber;
    }

    public void setReceiveDate(String receiveDate) {
        ReceiveDate = receiveDate;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public void setSkypeID(String skypeID) {
        SkypeID = skypeID;
    }

    // Class hỗ trợ json parse
    public class EmployeeCommonInfoJsonData {
        /**
         * Maps the JSON key Data onto the wrapped profile. The enclosing class is a non-static
         * inner class, so code building one directly needs an EmployeeCommonInfo instance, as in
         * info.new EmployeeCommonInfoJsonData().
         */
        @SerializedName("Data")
        private EmployeeCommonInfo employeeCommonInfo;

        public EmployeeCommonInfo getEmployeeCommonInfo() {
            return employeeCommonInfo;
        }

        public void setEmployeeCommonInfo(EmployeeCommonInfo employeeCommonInfo) {
            this.employeeCommonInfo = employeeCommonInfo;
        }
    }
}
