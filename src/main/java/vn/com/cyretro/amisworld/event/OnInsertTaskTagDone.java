/*
 * Pairs a task ID with a list of tag IDs, both held as plain strings and set by the constructor.
 * This class does not define or check how the IDs inside listTagID are separated.
 */
package vn.com.cyretro.amisworld.event;

public class OnInsertTaskTagDone {
    private String taskID;
    private String listTagID;

    public OnInsertTaskTagDone(String taskID, String listTagID) {
        this.taskID = taskID;
        this.listTagID = listTagID;
    }

    public String getListTagID() {
        return listTagID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setListTagID(String listTagID) {
        this.listTagID = listTagID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
}
