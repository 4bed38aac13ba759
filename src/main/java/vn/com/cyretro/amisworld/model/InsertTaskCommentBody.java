/*
 * Holds the data for adding a comment to a task: the comment text, the task's numeric ID, the user
 * ID and an optional list of attached files.
 */
package vn.com.cyretro.amisworld.model;

import java.util.ArrayList;

import vn.com.cyretro.amisworld.entity.FileAttach;

public class InsertTaskCommentBody {
    private String TaskCommentContent;
    private int TaskID;
    private String UserID;
    /**
     * Attached files; the constructor does not set this, so it stays null until setFileAttackment
     * is called.
     */
    private ArrayList<FileAttach> FileAttackment;

    /**
     * Sets every field except the attachment list.
     */
    public InsertTaskCommentBody(String taskCommentContent, int taskID, String userID) {
        TaskCommentContent = taskCommentContent;
        TaskID = taskID;
        UserID = userID;
    }

    public ArrayList<FileAttach> getFileAttackment() {
        return FileAttackment;
    }

    public String getTaskCommentContent() {
        return TaskCommentContent;
    }

    public int getTaskID() {
        return TaskID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setFileAttackment(ArrayList<FileAttach> fileAttackment) {
        FileAttackment = fileAttackment;
    }

    public void setTaskCommentContent(String taskCommentContent) {
        TaskCommentContent = taskCommentContent;
    }

    public void setTaskID(int taskID) {
        TaskID = taskID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
