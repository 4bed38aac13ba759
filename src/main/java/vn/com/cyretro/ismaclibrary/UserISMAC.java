package vn.com.cyretro.ismaclibrary;

/**
 * Who is asking iSMAC: the user and user type numbers, the display language (e.g. "vi-VN") and,
 * when known, the company code. Gson sends it as the "User" of a request.
 */
public class UserISMAC {
    private int UserID;
    private int UserType;
    private String Language;
    private String CompanyCode;

    public UserISMAC(int userID, int userType, String language) {
        this(userID, userType, language, null);
    }

    public UserISMAC(int userID, int userType, String language, String companyCode) {
        UserID = userID;
        UserType = userType;
        Language = language;
        CompanyCode = companyCode;
    }

    public String getLanguage() {
        return Language;
    }

    public String getCompanyCode() {
        return CompanyCode;
    }
}
