/*
 * Mutable holder that pairs an int task ID with a java.util.Date finish date, both set by the
 * constructor. The Date reference is kept as passed, so later changes to that same Date object
 * show through getFinishDate.
 */
package vn.com.cyretro.amisworld.event;

import java.util.Date;

public class OnAddTaskCalendarDone {
    private int taskID;
    private Date finishDate;

    public OnAddTaskCalendarDone(int taskID, Date finishDate) {
        this.taskID = taskID;
        this.finishDate = finishDate;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public int getTaskID() {
        return taskID;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setTaskID(int taskID) {
        this.taskID = taskID;
    }
}
