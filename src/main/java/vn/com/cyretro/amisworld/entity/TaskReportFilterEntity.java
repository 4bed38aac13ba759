/*
 * Collects the criteria for a task report: a FromDate and ToDate range as strings, a user id and
 * an assignee id, a task type id and name, a date type and an assigned-to-me flag. Each is read
 * and written through its own accessor.
 */
package vn.com.cyretro.amisworld.entity;

public class TaskReportFilterEntity {
    /**
     * Stored as given, with no check that FromDate comes before ToDate or that either parses as a
     * date.
     */
    private String FromDate, ToDate;
    private String UserID;
    private String AssigneeID;
    /**
     * Ints read 0 until set, so a filter built without setTaskTypeID or setDateType carries 0 for
     * them.
     */
    private int TaskTypeID;
    /**
     * Exposed as isAssignedToMe() and setAssignedToMe(), and false by default.
     */
    private boolean IsAssignedToMe;
    private String taskTypeName;
    private int dateType;

    public String getAssigneeID() {
        return AssigneeID;
    }

    public int getDateType() {
        return dateType;
    }

    public String getFromDate() {
        return FromDate;
    }

    public int getTaskTypeID() {
        return TaskTypeID;
    }

    public String getTaskTypeName() {
        return taskTypeName;
    }

    public String getToDate() {
        return ToDate;
    }

    public String getUserID() {
        return UserID;
    }

    public boolean isAssignedToMe() {
        return IsAssignedToMe;
    }

    public void setAssignedToMe(boolean assignedToMe) {
        IsAssignedToMe = assignedToMe;
    }

    public void setAssigneeID(String assigneeID) {
        AssigneeID = assigneeID;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setFromDate(String fromDate) {
        FromDate = fromDate;
    }

    public void setTaskTypeID(int taskTypeID) {
        TaskTypeID = taskTypeID;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.taskTypeName = taskTypeName;
    }

    public void setToDate(String toDate) {
        ToDate = toDate;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
