/*
 * Adds a list of TaskCalendarEntity records as Data to what BaseEntity carries. The getter hands
 * back the stored list, not a copy.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.ArrayList;

public class TaskCalendarResult extends BaseEntity {
    private ArrayList<TaskCalendarEntity> Data;

    public ArrayList<TaskCalendarEntity> getData() {
        return Data;
    }

    public void setData(ArrayList<TaskCalendarEntity> data) {
        Data = data;
    }
}
