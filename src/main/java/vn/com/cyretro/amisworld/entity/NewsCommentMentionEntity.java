/*
 * Marks one employee mention inside comment CommentID, using StartPosition and EndPosition. The
 * class has only fields and accessors. Nothing here checks that the start is at most the end or
 * inside the comment text, and nothing here says whether the end position is inclusive.
 */
package vn.com.cyretro.amisworld.entity;

public class NewsCommentMentionEntity {
    private long CommentID;
    private String EmployeeID;
    private int EndPosition;
    private int MISAEntityState;
    private int StartPosition;

    public long getCommentID() {
        return CommentID;
    }

    public void setCommentID(long commentID) {
        CommentID = commentID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public int getEndPosition() {
        return EndPosition;
    }

    public void setEndPosition(int endPosition) {
        EndPosition = endPosition;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public int getStartPosition() {
        return StartPosition;
    }

    public void setStartPosition(int startPosition) {
        StartPosition = startPosition;
    }
}
