package vn.com.cyretro.amisworld.entity;

/**
 * Body of the forgot-password API: the account name the user typed, sent as JSON key UserName.
 */
public class ForgotPasswordBodyEntity {
    private String UserName;

    public ForgotPasswordBodyEntity(String userName) {
        UserName = userName;
    }
}
