/*
 * Holds the result of a forgot-password request: a user name and a boolean flag read through
 * isMISAId.
 */
package vn.com.cyretro.amisworld.entity;

public class ForgotPasswordResultEntity {
    private String UserName;
    /**
     * Defaults to false when the value is never set.
     */
    private boolean IsMISAId;

    public String getUserName() {
        return UserName;
    }

    public boolean isMISAId() {
        return IsMISAId;
    }

    public void setMISAId(boolean MISAId) {
        IsMISAId = MISAId;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }
}
