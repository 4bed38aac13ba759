/*
 * Wraps one FinancialReportFilterEntity reference, set at construction and replaceable through
 * setFilterEntity. The constructor does no null check, so getFilterEntity returns null when null
 * was passed in.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.FinancialReportFilterEntity;

public class OnDashBoardFinancialFilterDone {
    private FinancialReportFilterEntity filterEntity;

    public OnDashBoardFinancialFilterDone(FinancialReportFilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }

    public FinancialReportFilterEntity getFilterEntity() {
        return filterEntity;
    }

    public void setFilterEntity(FinancialReportFilterEntity filterEntity) {
        this.filterEntity = filterEntity;
    }
}
