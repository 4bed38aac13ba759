/*
 * Describes one notification parsed from JSON: Gson fills the fields through their @SerializedName
 * keys, and the getters and setters only read and write those fields. It implements Serializable,
 * so a whole notification can go through a Java object stream. No serialVersionUID is declared, so
 * Java derives one from the class shape. Adding, removing or retyping a field therefore makes
 * earlier serialized copies unreadable.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notification implements Serializable {
    /**
     * The annotated string, not the field name, is the JSON key and must match the key's letter
     * case. A field can be renamed as long as its annotation stays unchanged.
     */
    @SerializedName("EmployeeBenefitID")
    private String employeeBenefitID;

    @SerializedName("CommentID")
    private String commentID;

    /**
     * If the IsRead or IsCommented key is absent, that flag stays false.
     */
    @SerializedName("IsRead")
    private boolean isRead;

    @SerializedName("SenderID")
    private String senderID;

    @SerializedName("JournalID")
    private String JournalID;

    @SerializedName("IsCommented")
    private boolean IsCommented;

    @SerializedName("Gender")
    private String Gender;

    @SerializedName("EmployeeName")
    private String EmployeeName;

    @SerializedName("EmployeeID")
    private String EmployeeID;

    @SerializedName("HRNotifyType")
    private String HRNotifyType;

    @SerializedName("HRNotifyID")
    private String HRNotifyID;

    /**
     * This is 0 when the key is missing, because Gson leaves primitive fields at their Java
     * defaults.
     */
    @SerializedName("MISAEntityState")
    private int MISAEntityState;

    @SerializedName("NotificationLink")
    private String notificationLink;

    @SerializedName("PostsID")
    private String postsID;

    @SerializedName("EmployeeTrainingID")
    private String employeeTrainingID;

    @SerializedName("TrainingID")
    private String trainingID;

    @SerializedName("NotificationContent")
    private String notificationContent;

    @SerializedName("NotificationID")
    private String notificationID;

    /**
     * Kept as raw text; this class never parses it into a date.
     */
    @SerializedName("CreatedDate")
    private String createdDate;

    /**
     * Bean-style pair isRead/setRead over the isRead field, which Gson fills from the IsRead key.
     */
    public boolean isRead() {
        return this.isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    /**
     * Gson reads NotificationType as an int, so the JSON value must be numeric; a non-numeric
     * value makes parsing fail.
     */
    @SerializedName("NotificationType")
    private int notificationType;

    public String getEmployeeBenefitID() {
        return this.employeeBenefitID;
    }

    public void setEmployeeBenefitID(String employeeBenefitID) {
        this.employeeBenefitID = employeeBenefitID;
    }

    public String getCommentID() {
        return this.commentID;
    }

    public void setCommentID(String CommentID) {
        this.commentID = CommentID;
    }

    public String getSenderID() {
        return this.senderID;
    }

    public void setSenderID(String SenderID) {
        this.senderID = SenderID;
    }

    public String getJournalID() {
        return this.JournalID;
    }

    public void setJournalID(String JournalID) {
        // The parameter shadows the field of the same name, so without this. the value would be
        // assigned to itself and the field would not change.
        this.JournalID = JournalID;
    }

    public boolean isCommented() {
        return this.IsCommented;
    }

    public void setCommented(boolean IsCommented) {
        this.IsCommented = IsCommented;
    }

    public String getGender() {
        return this.Gender;
    }

    public void setGender(String Gender) {
        this.Gender = Gender;
    }

    public String getEmployeeName() {
        return this.EmployeeName;
    }

    public void setEmployeeName(String EmployeeName) {
        this.EmployeeName = EmployeeName;
    }

    public String getEmployeeID() {
        return this.EmployeeID;
    }

    public void setEmployeeID(String EmployeeID) {
        this.EmployeeID = EmployeeID;
    }

    public String getHRNotifyType() {
        return this.HRNotifyType;
    }

    public void setHRNotifyType(String HRNotifyType) {
        this.HRNotifyType = HRNotifyType;
    }

    public String getHRNotifyID() {
        return this.HRNotifyID;
    }

    public void setHRNotifyID(String HRNotifyID) {
        this.HRNotifyID = HRNotifyID;
    }

    private String comment;

    public int getMISAEntityState() {
        return this.MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public String getNotificationLink() {
        return this.notificationLink;
    }

    public void setNotificationLink(String notificationLink) {
        this.notificationLink = notificationLink;
    }

    public String getPostsID() {
        return this.postsID;
    }

    public void setPostsID(String PostsID) {
        this.postsID = PostsID;
    }

    public String getEmployeeTrainingID() {
        return this.employeeTrainingID;
    }


    public void setEmployeeTrainingID(String employeeTrainingID) {
        this.employeeTrainingID = employeeTrainingID;
    }

    public String getTrainingID() {
        return this.trainingID;
    }

    public void setTrainingID(String trainingID) {
        this.trainingID = trainingID;
    }

    public String getNotificationContent() {
        return this.notificationContent;
    }

    public void setNotificationContent(String NotificationContent) {
        this.notificationContent = NotificationContent;
    }

    public int getNotificationType() {
        return this.notificationType;
    }

    public void setNotificationType(int NotificationType) {
        this.notificationType = NotificationType;
    }

    public String getNotificationID() {
        return this.notificationID;
    }

    public void setNotificationID(String NotificationID) {
        this.notificationID = NotificationID;
    }


    public String getCreatedDate() {
        return this.createdDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.createdDate = CreatedDate;
    }


    /**
     * Declared after the accessors but mapped like the rest; Gson finds fields by reflection, so
     * their position in the class does not matter.
     */
    @SerializedName("UserID")
    private String userID;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getComment() {
        return this.comment;
    }


    public void setComment(String comment) {
        this.comment = comment;
    }

}
