/*
 * Mutable holder that pairs a task ID string with a JobComment. The constructor sets both fields,
 * and either can be replaced later through its setter, so a reader always gets the last values
 * stored.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.JobComment;

public class OnAddJobComment {
    private String taskID;
    private JobComment jobComment;

    public JobComment getJobComment() {
        return jobComment;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setJobComment(JobComment jobComment) {
        this.jobComment = jobComment;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    /**
     * Stores both references as given, with no null check, so either getter can return null.
     */
    public OnAddJobComment(String taskID, JobComment jobComment) {
        this.taskID = taskID;
        this.jobComment = jobComment;
    }
}
