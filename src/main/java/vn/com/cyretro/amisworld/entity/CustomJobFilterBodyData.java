/*
 * A flat set of job-list filter values: dates, ordering, organization unit, assignee, task type,
 * tag, role and status. It only stores values; nothing here validates, parses or relates them.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * If serialized by reflection with Gson, the capitalized field names, not the getter names, become
 * the JSON keys, so renaming a field changes its key.
 */
public class CustomJobFilterBodyData {
    /**
     * Start and end dates are plain strings with no format check; an unset date stays null.
     */
    private String EndDateSearch;
    /**
     * Int fields such as OrderBy, SearchStatus and TimeType are 0 when never set, so 0 cannot be
     * told apart from an omitted value.
     */
    private int OrderBy;
    private String OrganizationUnitID;
    /**
     * AssigneeID and AssigneeName are set separately and changing one does not update the other;
     * the same holds for TaskTypeID/TaskTypeName and UserTagID/UserTagName.
     */
    private String AssigneeID;
    private String AssigneeName;
    private String DefaultDateRange;
    private int SearchRoleInTask;
    private int SearchStatus;
    private String StartDateSearch;
    private int TaskTypeID;
    private String TaskTypeName;
    private int TimeType;
    private int UserTagID;
    private String UserID;
    private String UserTagName;

    public String getAssigneeID() {
        return AssigneeID;
    }

    public String getAssigneeName() {
        return AssigneeName;
    }

    public String getDefaultDateRange() {
        return DefaultDateRange;
    }

    public String getEndDateSearch() {
        return EndDateSearch;
    }

    public int getOrderBy() {
        return OrderBy;
    }

    public String getOrganizationUnitID() {
        return OrganizationUnitID;
    }

    public int getSearchRoleInTask() {
        return SearchRoleInTask;
    }

    public int getSearchStatus() {
        return SearchStatus;
    }

    public String getStartDateSearch() {
        return StartDateSearch;
    }

    public int getTaskTypeID() {
        return TaskTypeID;
    }

    public String getTaskTypeName() {
        return TaskTypeName;
    }

    public int getTimeType() {
        return TimeType;
    }

    public String getUserID() {
        return UserID;
    }

    public int getUserTagID() {
        return UserTagID;
    }

    public String getUserTagName() {
        return UserTagName;
    }

    public void setAssigneeID(String assigneeID) {
        AssigneeID = assigneeID;
    }

    public void setAssigneeName(String assigneeName) {
        AssigneeName = assigneeName;
    }

    public void setDefaultDateRange(String defaultDateRange) {
        DefaultDateRange = defaultDateRange;
    }

    public void setEndDateSearch(String endDateSearch) {
        EndDateSearch = endDateSearch;
    }

    public void setOrderBy(int orderBy) {
        OrderBy = orderBy;
    }

    public void setOrganizationUnitID(String organizationUnitID) {
        OrganizationUnitID = organizationUnitID;
    }

    public void setSearchRoleInTask(int searchRoleInTask) {
        SearchRoleInTask = searchRoleInTask;
    }

    public void setSearchStatus(int searchStatus) {
        SearchStatus = searchStatus;
    }

    public void setStartDateSearch(String startDateSearch) {
        StartDateSearch = startDateSearch;
    }

    public void setTaskTypeID(int taskTypeID) {
        TaskTypeID = taskTypeID;
    }

    public void setTaskTypeName(String taskTypeName) {
        TaskTypeName = taskTypeName;
    }

    public void setTimeType(int timeType) {
        TimeType = timeType;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setUserTagID(int userTagID) {
        UserTagID = userTagID;
    }

    public void setUserTagName(String userTagName) {
        UserTagName = userTagName;
    }
}
