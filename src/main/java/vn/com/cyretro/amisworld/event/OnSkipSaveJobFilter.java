/*
 * Wraps one JobFilterDetailEntity reference, set by the constructor and replaceable through
 * setFilterData. The reference is stored exactly as passed.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.JobFilterDetailEntity;

public class OnSkipSaveJobFilter {
    private JobFilterDetailEntity filterData;

    public OnSkipSaveJobFilter(JobFilterDetailEntity filterData) {
        this.filterData = filterData;
    }

    public JobFilterDetailEntity getFilterData() {
        return filterData;
    }

    public void setFilterData(JobFilterDetailEntity filterData) {
        this.filterData = filterData;
    }
}
