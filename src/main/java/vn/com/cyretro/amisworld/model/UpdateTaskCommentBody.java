/*
 * Holds the data for editing an existing task comment: the new comment text, the numeric ID of the
 * comment being changed and the user ID.
 */
package vn.com.cyretro.amisworld.model;

public class UpdateTaskCommentBody {
    private String TaskCommentContent;
    /**
     * Identifies the comment itself, not its task; the insert body carries a task ID in its place.
     */
    private int TaskCommentID;
    private String UserID;

    public UpdateTaskCommentBody(String taskCommentContent, int taskCommentID, String userID) {
        TaskCommentContent = taskCommentContent;
        TaskCommentID = taskCommentID;
        UserID = userID;
    }

    public String getTaskCommentContent() {
        return TaskCommentContent;
    }

    public int getTaskCommentID() {
        return TaskCommentID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setTaskCommentContent(String taskCommentContent) {
        TaskCommentContent = taskCommentContent;
    }

    public void setTaskCommentID(int taskCommentID) {
        TaskCommentID = taskCommentID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
