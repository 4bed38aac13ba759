/*
 * Wraps one MisaDashboardFilterEntity reference, set at construction and replaceable through
 * setFilterEntity. The constructor does no null check, so the getter returns null when null was
 * passed.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.MisaDashboardFilterEntity;

public class OnMisaDashboardRevenueFilterDone {
    private MisaDashboardFilterEntity filterEntity;

    public OnMisaDashboardRevenueFilterDone(MisaDashboardFilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public MisaDashboardFilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(MisaDashboardFilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }
}
