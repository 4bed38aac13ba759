/*
 * Describes one comment on a task: who wrote it (user name, author ID, full name, user ID), which
 * task it belongs to, its ID, its content, its time, an emotion flag and a list of attached files.
 * All values are stored as given with no validation.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class JobComment {
    /**
     * CommentUserName, CommentByID, FullName and UserID are separate fields. None is derived from
     * another, and they may disagree or be null.
     */
    private String CommentUserName;
    private String CommentByID;
    private String FullName;
    private String UserID;
    private String TaskID;
    private String TaskCommentID;
    private String TaskCommentContent;
    /**
     * The time is kept as an unparsed String, so sorting comments chronologically requires parsing
     * it in the source's format.
     */
    private String TaskCommentTime;
    /**
     * Defaults to false. The accessors drop the "Is" prefix (isEmotionComment /
     * setEmotionComment).
     */
    private boolean IsEmotionComment;
    /**
     * The field is spelled FileAttackment, and its getter and setter use the same spelling. It is
     * null until set, not an empty list, so check for null before iterating.
     */
    private ArrayList<FileAttach> FileAttackment;

    public String getCommentByID() {
        return CommentByID;
    }

    public String getCommentUserName() {
        return CommentUserName;
    }

    public boolean isEmotionComment() {
        return IsEmotionComment;
    }

    public String getFullName() {
        return FullName;
    }

    public String getTaskCommentContent() {
        return TaskCommentContent;
    }

    public String getTaskCommentID() {
        return TaskCommentID;
    }

    public String getTaskCommentTime() {
        return TaskCommentTime;
    }

    public String getTaskID() {
        return TaskID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setCommentByID(String commentByID) {
        CommentByID = commentByID;
    }

    public void setCommentUserName(String commentUserName) {
        CommentUserName = commentUserName;
    }

    public void setEmotionComment(boolean emotionComment) {
        IsEmotionComment = emotionComment;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setTaskCommentContent(String taskCommentContent) {
        TaskCommentContent = taskCommentContent;
    }

    public void setTaskCommentID(String taskCommentID) {
        TaskCommentID = taskCommentID;
    }

    public void setTaskCommentTime(String taskCommentTime) {
        TaskCommentTime = taskCommentTime;
    }

    public void setTaskID(String taskID) {
        TaskID = taskID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public ArrayList<FileAttach> getFileAttackment() {
        return FileAttackment;
    }

    public void setFileAttackment(ArrayList<FileAttach> fileAttackment) {
        FileAttackment = fileAttackment;
    }
}
