/*
 * Mirrors JobFilterDetailEntity field for field, with the same names and defaults, except that
 * StartDateSearch and EndDateSearch are Strings instead of Dates. No code in either class converts
 * between them, so moving values across means formatting or parsing the dates, in a format neither
 * class fixes. Like the original, it offers only plain getters and setters with no validation.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * The date fields accept any String, including null or empty, and nothing checks that a date
 * parses or that the end comes after the start.
 */
public class JobFilterDetailEntityClone {

    private String AssigneeID;
    private String AssigneeName;
    private String DefaultDateRange;
    /**
     * Because Strings are immutable, sharing these date values between instances is harmless,
     * unlike the mutable Date objects held by JobFilterDetailEntity.
     */
    private String EndDateSearch;
    private int OrderBy;
    /**
     * Uses the same fixed starting value as JobFilterDetailEntity, and UserID does too. If either
     * class's default changes, change the other as well, or copies made between them will start
     * from different values.
     */
    private String OrganizationUnitID = "00000000-0000-0000-0000-000000000000";
    private int SearchRoleInTask;
    private int SearchStatus;
    private String StartDateSearch;
    private int TaskTypeID;
    private String TaskTypeName;
    private int TimeType;
    private String UserID = "00000000-0000-0000-0000-000000000000";
    private int UserTagID;
    private String UserTagName;

    public JobFilterDetailEntityClone() {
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

    public String getEndDateSearch() {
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

    public String getStartDateSearch() {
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

    public void setEndDateSearch(String endDateSearch) {
        this.EndDateSearch = endDateSearch;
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

    public void setStartDateSearch(String startDateSearch) {
        this.StartDateSearch = startDateSearch;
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
