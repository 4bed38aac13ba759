/*
 * Records one mention of an employee inside a comment's text by comment id, employee id, start and
 * end positions and an integer MISAEntityState, and is Serializable. cloneObject makes an
 * independent copy of one mention. shiftStarts moves mention start positions in place after the
 * text is edited.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;
import java.util.List;

public class CommentMentionEntity implements Serializable {
    private long CommentID;
    private String EmployeeID;
    private int StartPosition;
    private int EndPosition;
    private int MISAEntityState;

    /**
     * Builds a new object and copies all five fields one by one, so position changes on the copy,
     * for example through shiftStarts, leave the input unchanged; a null input throws
     * NullPointerException.
     */
    public static CommentMentionEntity cloneObject(CommentMentionEntity input) {
        CommentMentionEntity clonedObject = new CommentMentionEntity();
        clonedObject.setCommentID(input.getCommentID());
        clonedObject.setStartPosition(input.getStartPosition());
        clonedObject.setEndPosition(input.getEndPosition());
        clonedObject.setEmployeeID(input.getEmployeeID());
        clonedObject.setMISAEntityState(input.getMISAEntityState());
        return clonedObject;
    }

    /**
     * After an edit that replaced {@code before} characters at {@code start} with {@code count}
     * new ones (TextWatcher.onTextChanged's arguments), moves the start of every mention lying
     * after the edited range by the change in length. A null list is left alone.
     */
    public static void shiftStarts(List<CommentMentionEntity> mentions, int start, int before, int count) {
        if (mentions == null) {
            return;
        }
        // Mutates the list's own objects in place; a null element in the list throws
        // NullPointerException here.
        for (CommentMentionEntity mention : mentions) {
            // Example: start 5, before 2, count 4 gives a threshold of 7, so a mention at 10
            // moves, but one at 6, inside the replaced text, stays where it was.
            if (mention.getStartPosition() >= start + before) {
                // The shift is count minus before and can be negative: deleting 3 characters at 2
                // (before 3, count 0) moves a mention at 8 to 5. Only the start changes;
                // EndPosition keeps its old value.
                mention.setStartPosition(mention.getStartPosition() + count - before);
            }
        }
    }

    public long getCommentID() {
        return CommentID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    public int getEndPosition() {
        return EndPosition;
    }

    public int getMISAEntityState() {
        return MISAEntityState;
    }

    public int getStartPosition() {
        return StartPosition;
    }

    public void setCommentID(long commentID) {
        CommentID = commentID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setEndPosition(int endPosition) {
        EndPosition = endPosition;
    }

    public void setMISAEntityState(int MISAEntityState) {
        this.MISAEntityState = MISAEntityState;
    }

    public void setStartPosition(int startPosition) {
        StartPosition = startPosition;
    }
}
