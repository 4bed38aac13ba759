/*
 * Pairs an int task type id with its name as two plain fields. The id is an int here, while
 * JobDetailEntity keeps TaskTypeID as a String, so matching the two needs a conversion.
 */
package vn.com.cyretro.amisworld.entity;

public class JobTypeEntity {

    private int TaskTypeID;
    private String TaskTypeName;

    public JobTypeEntity() {
    }

    public int getTaskTypeID() {
        return this.TaskTypeID;
    }

    public String getTaskTypeName() {
        return this.TaskTypeName;
    }

    public void setTaskTypeID(int taskTypeID) {
        this.TaskTypeID = taskTypeID;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.TaskTypeName = taskTypeName;
    }
}
