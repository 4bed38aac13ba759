/*
 * Wraps a PoolOpportunityDashboardDataEntity as the Data of a BaseEntity result.
 */
package vn.com.cyretro.amisworld.entity;

public class PoolOpportunityDashboardResult extends BaseEntity {
    private PoolOpportunityDashboardDataEntity Data;

    public PoolOpportunityDashboardDataEntity getData() {
        return Data;
    }

    public void setData(PoolOpportunityDashboardDataEntity data) {
        Data = data;
    }
}
