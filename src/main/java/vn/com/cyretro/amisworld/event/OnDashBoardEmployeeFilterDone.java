/*
 * Wraps one DashBoardEmployeeChartFilter reference, set at construction and replaceable through
 * setFilterEntity. The constructor does no null check, so getFilterEntity returns null when null
 * was passed in.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.DashBoardEmployeeChartFilter;

public class OnDashBoardEmployeeFilterDone {
    private DashBoardEmployeeChartFilter filterEntity;

    public OnDashBoardEmployeeFilterDone(DashBoardEmployeeChartFilter filterEntity) {
        this.filterEntity = filterEntity;
    }

    public DashBoardEmployeeChartFilter getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(DashBoardEmployeeChartFilter filterEntity) {
        this.filterEntity = filterEntity;
    }
}
