package vn.com.cyretro.amisworld.entity;

/**
 * Entity body màn trang cấp phép subapp
 */
public class LicenseSubAppBody {

    // region constructor

    public LicenseSubAppBody() {
    }

    // endregion

    // region member

    /**
     * Username
     */
    private String UserName;

    /**
     * Password
     */
    private String Password;

    // endregion

    // region getter

    public String getPassword() {
        return Password;
    }

    public String getUserName() {
        return UserName;
    }

    // endregion

    // region setter

    public void setPassword(String password) {
        Password = password;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    // endregion
}
