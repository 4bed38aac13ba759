/*
 * Carries a TaskCalendarEntity together with a flag saying whether it came from a detail view. The
 * constructor takes only the entity, so a sender that needs the flag set must call setFromDetail
 * after construction.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.TaskCalendarEntity;

public class OnDeleteCalendarFromTaskDone {
    /**
     * Defaults to false because no constructor sets it; only setFromDetail(true) changes that.
     */
    private boolean isFromDetail;
    private TaskCalendarEntity calendarEntity;

    public OnDeleteCalendarFromTaskDone(TaskCalendarEntity calendarEntity) {
        this.calendarEntity = calendarEntity;
    }

    public TaskCalendarEntity getCalendarEntity() {
        return calendarEntity;
    }

    public boolean isFromDetail() {
        return isFromDetail;
    }

    public void setCalendarEntity(TaskCalendarEntity calendarEntity) {
        this.calendarEntity = calendarEntity;
    }

    public void setFromDetail(boolean isFromDetail) {
        this.isFromDetail = isFromDetail;
    }
}
