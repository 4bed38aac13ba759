/*
 * Holds one comment on a salary sheet detail line: the author's name and IDs, the comment date as
 * a string and an int position. It reports itself as feed item type 22. A nested wrapper pairs
 * BaseEntity fields with a list of these comments through getData and setData.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class SalarySheetDetailComment implements IBaseNewFeedItem {
    private String Comment;

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getCommentDate() {
        return CommentDate;
    }

    public void setCommentDate(String commentDate) {
        CommentDate = commentDate;
    }

    /**
     * Fields here are declared after their accessors; in Java a field is visible to the whole
     * class wherever it is placed.
     */
    private String CommentDate;

    public String getEmployeeFullName() {
        return EmployeeFullName;
    }

    public void setEmployeeFullName(String employeeFullName) {
        EmployeeFullName = employeeFullName;
    }

    private String EmployeeFullName;
    private String EmployeeID;

    public String getEmployeeID() {
        return EmployeeID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Int, so it is 0 until setPosition is called; nothing in this class assigns it.
     */
    private int position;

    public String getSalarySheetDetailID() {
        return SalarySheetDetailID;
    }

    public void setSalarySheetDetailID(String salarySheetDetailID) {
        SalarySheetDetailID = salarySheetDetailID;
    }

    /**
     * Same name and type as the SalarySheetDetailID field of SalarySheetDetail.
     */
    private String SalarySheetDetailID;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    private String UserID;

    @Override
    public int getFeedItemType() {
        // loại item: bình luận chi tiết bảng lương
        return 22;
    }

    /**
     * Non-static inner class, so creating one in Java needs an enclosing SalarySheetDetailComment.
     */
    public class SalarySheetDetailCommentJson extends BaseEntity {
        private List<SalarySheetDetailComment> Data;

        public List<SalarySheetDetailComment> getData() {
            return Data;
        }

        public void setData(List<SalarySheetDetailComment> data) {
            Data = data;
        }

    }
}
