/*
 * Wraps one DashBoardRevenueChartFilter reference, set at construction and replaceable through
 * setFilterEntity. The constructor does no null check, so getFilterEntity returns null when null
 * was passed.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.DashBoardRevenueChartFilter;

public class OnDashBoardRevenueFilterDone {
    private DashBoardRevenueChartFilter filterEntity;

    public OnDashBoardRevenueFilterDone(DashBoardRevenueChartFilter filterEntity) {
        this.filterEntity = filterEntity;
    }

    public DashBoardRevenueChartFilter getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(DashBoardRevenueChartFilter filterEntity) {
        this.filterEntity = filterEntity;
    }
}
