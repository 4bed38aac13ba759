/*
 * Holds the user ID, full name and gender of the comment author that a reply points to, as carried
 * in PhotoCommentEntity.ParentComment; the constructor fills all three.
 */
package vn.com.cyretro.amisworld.entity;

public class ParentCommentEntity {
    private String FullName;
    /**
     * Gender is a plain int code with no range check.
     */
    private int Gender;
    private String UserID;

    public ParentCommentEntity(String userID, String fullName, int gender) {
        this.UserID = userID;
        this.FullName = fullName;
        this.Gender = gender;
    }

    public String getFullName() {
        return FullName;
    }

    public int getGender() {
        return Gender;
    }

    public String getUserID() {
        return UserID;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
