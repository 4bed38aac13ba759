/*
 * Holds a dashboard filter: from and to dates as strings, an int time type and a chosen
 * PoolOpportunityOrganizationEntity.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityDashboardFilterEntity {
    /**
     * There is no constructor, so both dates and the organization start null and timeType starts
     * at 0 until set.
     */
    private String fromDate, toDate;
    private int timeType;
    private PoolOpportunityOrganizationEntity organizationEntity;

    public String getFromDate() {
        return fromDate;
    }

    public PoolOpportunityOrganizationEntity getOrganizationEntity() {
        return organizationEntity;
    }

    public int getTimeType() {
        return timeType;
    }

    public String getToDate() {
        return toDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setOrganizationEntity(PoolOpportunityOrganizationEntity organizationEntity) {
        this.organizationEntity = organizationEntity;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
