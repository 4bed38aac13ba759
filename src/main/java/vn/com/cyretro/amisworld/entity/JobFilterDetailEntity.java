/*
 * Holds the settings of one task search as mutable fields with plain getters and setters and no
 * validation. Assignee, status, role, ordering, time type, tag and task type are separate values.
 * The search window is a pair of java.util.Date fields that are never compared, so an end before
 * the start is stored as given. JobFilterDetailEntityClone has the same fields, with the two dates
 * as Strings.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.Date;

public class JobFilterDetailEntity {
    private String AssigneeID;
    private String AssigneeName;
    private String DefaultDateRange;
    /**
     * Setters store the caller's Date object rather than a copy, and getters return it directly,
     * so mutating that Date elsewhere, for example with setTime, also changes this filter.
     */
    private Date EndDateSearch;
    private int OrderBy;
    /**
     * Starts as a fixed non-null string, as UserID below does, so reading either field before its
     * setter runs returns that string, while every other String field starts null and every int
     * starts 0.
     */
    private String OrganizationUnitID = "00000000-0000-0000-0000-000000000000";
    private int SearchRoleInTask;
    private int SearchStatus;
    private Date StartDateSearch;
    /**
     * An int here, whereas JobDetailEntity stores its TaskTypeID as a String, so comparing the two
     * needs a conversion.
     */
    private int TaskTypeID;
    private String TaskTypeName;
    private int TimeType;
    private String UserID = "00000000-0000-0000-0000-000000000000";
    private int UserTagID;
    private String UserTagName;

    public JobFilterDetailEntity() {
    }

    public String getAssigneeID() {
        return this.AssigneeID;
    }

    public String getAssigneeName() {
        return this.AssigneeName;
    }

    public String getDefaultDateRange() {
        return this.DefaultDateRange;
    }

    public Date getEndDateSearch() {
        return this.EndDateSearch;
    }

    public int getOrderBy() {
        return this.OrderBy;
    }

    public String getOrganizationUnitID() {
        return this.OrganizationUnitID;
    }

    public int getSearchRoleInTask() {
        return this.SearchRoleInTask;
    }

    public int getSearchStatus() {
        return this.SearchStatus;
    }

    public Date getStartDateSearch() {
        return this.StartDateSearch;
    }

    public int getTaskTypeID() {
        return this.TaskTypeID;
    }

    public String getTaskTypeName() {
        return this.TaskTypeName;
    }

    public int getTimeType() {
        return this.TimeType;
    }

    public String getUserID() {
        return this.UserID;
    }

    public int getUserTagID() {
        return this.UserTagID;
    }

    public String getUserTagName() {
        return this.UserTagName;
    }

    public void setAssigneeID(String assigneeID) {
        this.AssigneeID = assigneeID;
    }

    public void setAssigneeName(String assigneeName) {
        this.AssigneeName = assigneeName;
    }

    public void setDefaultDateRange(String defaultDateRange) {
        this.DefaultDateRange = defaultDateRange;
    }

    public void setEndDateSearch(Date date) {
        this.EndDateSearch = date;
    }

    public void setOrderBy(int orderBy) {
        this.OrderBy = orderBy;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        this.OrganizationUnitID = organizationUnitID;
    }

    public void setSearchRoleInTask(int searchRoleInTask) {
        this.SearchRoleInTask = searchRoleInTask;
    }

    public void setSearchStatus(int searchStatus) {
        this.SearchStatus = searchStatus;
    }

    public void setStartDateSearch(Date date) {
        this.StartDateSearch = date;
    }

    public void setTaskTypeID(int taskTypeID) {
        this.TaskTypeID = taskTypeID;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.TaskTypeName = taskTypeName;
    }

    public void setTimeType(int timeType) {
        this.TimeType = timeType;
    }

    public void setUserID(String userID) {
        this.UserID = userID;
    }

    public void setUserTagID(int userTagID) {
        this.UserTagID = userTagID;
    }

    public void setUserTagName(String userTagName) {
        this.UserTagName = userTagName;
    }
}
