package vn.com.cyretro.amisworld.entity;

/**
 * Phản hồi
 *
 */
public class FeedbackCust {
    /**
     * Every field is a String with no validation; setters take null or empty values as given.
     */
    private String CustomerCompany;
    //tên miền
    private String CustomerDomain;
    /**
     * The email is not checked for format.
     */
    private String CustomerEmail;
    /**
     * CustomerFullName and CustomerName are both kept; neither is derived from the other.
     */
    private String CustomerFullName;
    private String CustomerJobRole;
    private String CustomerName;
    //Đánh giá sao
    private String CustomerRating;
    //SĐt
    private String CustomerTel;
    /**
     * Free text with no length limit applied here.
     */
    private String FeedbackDetail;
    //Màn hình phản hồi
    private String FeedbackScreen;
    //Loại phản hồi
    private String FeedbackType;
    private String ProjectName;
    //Phân hệ áp dụng
    private String SubSystem;
    /**
     * The tax code stays a String so leading zeros survive; 0101 would become 101 as a number.
     */
    private String TaxCode;
    private String UserAgentInfo;
    /**
     * Version is text; comparing whole strings orders "10.0" before "9.0", so split it into
     * numbers first when order matters.
     */
    private String Version;

    /**
     * @return the customerCompany
     */
    public String getCustomerCompany() {
        return CustomerCompany;
    }

    /**
     * @return the customerDomain
     */
    public String getCustomerDomain() {
        return CustomerDomain;
    }

    /**
     * @return the customerEmail
     */
    public String getCustomerEmail() {
        return CustomerEmail;
    }

    /**
     * @return the customerFullName
     */
    public String getCustomerFullName() {
        return CustomerFullName;
    }

    /**
     * @return the customerJobRole
     */
    public String getCustomerJobRole() {
        return CustomerJobRole;
    }

    /**
     * @return the customerName
     */
    public String getCustomerName() {
        return CustomerName;
    }

    /**
     * @return the customerRating
     */
    public String getCustomerRating() {
        return CustomerRating;
    }

    /**
     * @return the customerTel
     */
    public String getCustomerTel() {
        return CustomerTel;
    }

    /**
     * @return the feedbackDetail
     */
    public String getFeedbackDetail() {
        return FeedbackDetail;
    }

    /**
     * @return the feedbackScreen
     */
    public String getFeedbackScreen() {
        return FeedbackScreen;
    }

    /**
     * @return the feedbackType
     */
    public String getFeedbackType() {
        return FeedbackType;
    }

    /**
     * @return the projectName
     */
    public String getProjectName() {
        return ProjectName;
    }

    /**
     * @return the subSystem
     */
    public String getSubSystem() {
        return SubSystem;
    }

    /**
     * @return the taxCode
     */
    public String getTaxCode() {
        return TaxCode;
    }

    /**
     * @return the userAgentInfo
     */
    public String getUserAgentInfo() {
        return UserAgentInfo;
    }

    /**
     * @return the version
     */
    public String getVersion() {
        return Version;
    }

    /**
     * @param customerCompany the customerCompany to set
     */
    public void setCustomerCompany(String customerCompany) {
        CustomerCompany = customerCompany;
    }

    /**
     * @param customerDomain the customerDomain to set
     */
    public void setCustomerDomain(String customerDomain) {
        CustomerDomain = customerDomain;
    }

    /**
     * @param customerEmail the customerEmail to set
     */
    public void setCustomerEmail(String customerEmail) {
        CustomerEmail = customerEmail;
    }

    /**
     * @param customerFullName the customerFullName to set
     */
    public void setCustomerFullName(String customerFullName) {
        CustomerFullName = customerFullName;
    }

    /**
     * @param customerJobRole the customerJobRole to set
     */
    public void setCustomerJobRole(String customerJobRole) {
        CustomerJobRole = customerJobRole;
    }

    /**
     * @param customerName the customerName to set
     */
    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    /**
     * @param customerRating the customerRating to set
     */
    public void setCustomerRating(String customerRating) {
        // The rating is taken as text; nothing checks that it is a number or within a star range.
        CustomerRating = customerRating;
    }

    /**
     * @param customerTel the customerTel to set
     */
    public void setCustomerTel(String customerTel) {
        CustomerTel = customerTel;
    }

    /**
     * @param feedbackDetail the feedbackDetail to set
     */
    public void setFeedbackDetail(String feedbackDetail) {
        FeedbackDetail = feedbackDetail;
    }

    /**
     * @param feedbackScreen the feedbackScreen to set
     */
    public void setFeedbackScreen(String feedbackScreen) {
        FeedbackScreen = feedbackScreen;
    }

    /**
     * @param feedbackType the feedbackType to set
     */
    public void setFeedbackType(String feedbackType) {
        FeedbackType = feedbackType;
    }

    /**
     * @param projectName the projectName to set
     */
    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    /**
     * @param subSystem the subSystem to set
     */
    public void setSubSystem(String subSystem) {
        SubSystem = subSystem;
    }

    /**
     * @param taxCode the taxCode to set
     */
    public void setTaxCode(String taxCode) {
        TaxCode = taxCode;
    }

    /**
     * @param userAgentInfo the userAgentInfo to set
     */
    public void setUserAgentInfo(String userAgentInfo) {
        UserAgentInfo = userAgentInfo;
    }

    /**
     * @param version the version to set
     */
    public void setVersion(String version) {
        Version = version;
    }
}
