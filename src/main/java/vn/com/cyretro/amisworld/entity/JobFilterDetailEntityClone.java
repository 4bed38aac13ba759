package vn.com.cyretro.amisworld.entity;

/**
 * Same fields and defaults as JobFilterDetailEntity, except both search dates are strings kept
 * exactly as assigned, with no parsing or format check.
 */
public class JobFilterDetailEntityClone {

    private String AssigneeID;
    private String AssigneeName;
    private String DefaultDateRange;
    private String EndDateSearch;
    private int OrderBy;
    /**
     * Begins as the all-zero GUID string like UserID, so both getters return non-null until
     * overwritten.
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

    /**
     * Leaves all fields at their defaults: ints read as 0 and the other strings as null.
     */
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

    public void setAssigneeID(String str) {
        this.AssigneeID = str;
    }

    public void setAssigneeName(String str) {
        this.AssigneeName = str;
    }

    public void setDefaultDateRange(String str) {
        this.DefaultDateRange = str;
    }

    public void setEndDateSearch(String str) {
        this.EndDateSearch = str;
    }

    public void setOrderBy(int i) {
        this.OrderBy = i;
    }

    public void setOrganizationUnitID(String str) {
        this.OrganizationUnitID = str;
    }

    public void setSearchRoleInTask(int i) {
        this.SearchRoleInTask = i;
    }

    public void setSearchStatus(int i) {
        this.SearchStatus = i;
    }

    public void setStartDateSearch(String str) {
        this.StartDateSearch = str;
    }

    public void setTaskTypeID(int i) {
        this.TaskTypeID = i;
    }

    public void setTaskTypeName(String str) {
        this.TaskTypeName = str;
    }

    public void setTimeType(int i) {
        this.TimeType = i;
    }

    public void setUserID(String str) {
        this.UserID = str;
    }

    public void setUserTagID(int i) {
        this.UserTagID = i;
    }

    public void setUserTagName(String str) {
        this.UserTagName = str;
    }
}
