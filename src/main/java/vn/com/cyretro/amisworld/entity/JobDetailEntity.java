/*
 * Holds the detail record of one task as plain mutable state: every field has exactly one getter
 * and one setter, and nothing here validates, converts or links one field to another. Times, work
 * figures, reminder settings and user or tag lists are kept as raw Strings, counters and codes as
 * ints, and flags as booleans. On a new instance every int reads 0, every boolean false, and every
 * String and list null until a setter runs. JobInfoResponseEntity carries one instance in its Data
 * field.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class JobDetailEntity implements Serializable {
    /**
     * ActualWork and EstimateWork are Strings rather than numbers, so any sum or comparison needs
     * the caller to parse them. WorkUnit is a separate free String that nothing here ties to
     * either value.
     */
    private String ActualWork;
    private String AssigneeID;
    /**
     * AutoRemindTime, AutoRemindTimeUnit and EnableAutoReminder are independent fields, and a
     * setter never touches the others, so a caller changing the reminder must set all three to
     * keep them consistent.
     */
    private String AutoRemindTime;
    private String AutoRemindTimeUnit;
    /**
     * Stored exactly as given and never computed from FileAttackmentsOfComment or the Newest*
     * fields, so it drifts from them if only one side is updated.
     */
    private int CommentCount;
    private String CompletedByID;
    private String CompletedByName;
    /**
     * Because CreateDate, DueTime, FinishTime, ModifiedDate and StartTime are Strings with no
     * enforced format, ordering them by String comparison is only meaningful if every value was
     * written in one fixed, sortable format.
     */
    private String CreateDate;
    private String CreatorID;
    private String DisplayName;
    private String DueTime;
    private boolean EnableAutoReminder;
    private String EstimateWork;
    private String EvaluateProgress;
    private String EvaluateQuality;
    private String EvaluatedByID;
    private String EvaluatedByName;
    /**
     * Both attachment lists start null, not empty, so callers must check for null before iterating
     * them.
     */
    private ArrayList<FileAttach> FileAttachments;
    private ArrayList<FileAttach> FileAttackmentsOfComment;
    private String FinishTime;
    private boolean IsEvaluated;
    private boolean IsTaskInCalendar;
    /**
     * ListMonitoringUserId, ListMonitoringUserName and ListTagId are each a single String. This
     * class neither splits them nor checks that the id string and the name string stay in step.
     */
    private String ListMonitoringUserId;
    private String ListMonitoringUserName;
    private String ListTagId;
    private String ModifiedDate;
    /**
     * The Newest* fields form a snapshot of one comment, set one field at a time. NewestCommentID
     * is not linked to the others, and NewestCommentByID and NewestCommentUserID are separate
     * fields, so replacing the snapshot means setting every field in the group.
     */
    private String NewestCommentByID;
    private String NewestCommentByName;
    private String NewestCommentContent;
    private String NewestCommentDate;
    private int NewestCommentID;
    private String NewestCommentUserID;
    private String NewestCommentUserName;
    private String NewestImageURL;
    private boolean NewestIsEmotionComment;
    private String Note;
    private String OwnerID;
    private String ParentID;
    private String RepeaterTime;
    /**
     * Accepts any int with no range check, and RepeaterTime beside it is an unparsed String.
     */
    private int RepeaterType;
    private String StartTime;
    private String TaskDescription;
    private int TaskID;
    /**
     * An int rather than a boolean, so any value is stored unchanged and no mapping to a flag
     * happens here.
     */
    private int TaskIsImportant;
    private String TaskName;
    private String TaskNameDeCode;
    /**
     * A plain int with no range check; this class never refers to the JobProgressStatus constants
     * 0 to 3, so any int set here is kept.
     */
    private int TaskStatus;
    private String TaskTypeID;
    private String TaskTypeName;
    private String WorkUnit;

    public String getActualWork() {
        return this.ActualWork;
    }

    public String getAssigneeID() {
        return this.AssigneeID;
    }

    public String getAutoRemindTime() {
        return this.AutoRemindTime;
    }

    public String getAutoRemindTimeUnit() {
        return this.AutoRemindTimeUnit;
    }

    public int getCommentCount() {
        return this.CommentCount;
    }

    public String getCompletedByID() {
        return this.CompletedByID;
    }

    public String getCompletedByName() {
        return this.CompletedByName;
    }

    public String getCreateDate() {
        return this.CreateDate;
    }

    public String getCreatorID() {
        return this.CreatorID;
    }

    public String getDisplayName() {
        return this.DisplayName;
    }

    public String getDueTime() {
        return this.DueTime;
    }

    public String getEstimateWork() {
        return this.EstimateWork;
    }

    public String getEvaluateProgress() {
        return this.EvaluateProgress;
    }

    public String getEvaluateQuality() {
        return this.EvaluateQuality;
    }

    public String getEvaluatedByID() {
        return this.EvaluatedByID;
    }

    public String getEvaluatedByName() {
        return this.EvaluatedByName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this entity. Returns null if the list was never set.
     */
    public ArrayList<FileAttach> getFileAttachments() {
        return this.FileAttachments;
    }

    /**
     * Follows the same rule as getFileAttachments: it returns the live list, or null.
     */
    public ArrayList<FileAttach> getFileAttackmentsOfComment() {
        return this.FileAttackmentsOfComment;
    }

    public String getFinishTime() {
        return this.FinishTime;
    }

    public String getListMonitoringUserId() {
        return this.ListMonitoringUserId;
    }

    public String getListMonitoringUserName() {
        return this.ListMonitoringUserName;
    }

    public String getListTagId() {
        return this.ListTagId;
    }

    public String getModifiedDate() {
        return this.ModifiedDate;
    }

    public String getNewestCommentByID() {
        return this.NewestCommentByID;
    }

    public String getNewestCommentByName() {
        return this.NewestCommentByName;
    }

    public String getNewestCommentContent() {
        return this.NewestCommentContent;
    }

    public String getNewestCommentDate() {
        return this.NewestCommentDate;
    }

    public int getNewestCommentID() {
        return this.NewestCommentID;
    }

    public String getNewestCommentUserID() {
        return this.NewestCommentUserID;
    }

    public String getNewestCommentUserName() {
        return this.NewestCommentUserName;
    }

    public String getNewestImageURL() {
        return this.NewestImageURL;
    }

    public String getNote() {
        return this.Note;
    }

    public String getOwnerID() {
        return this.OwnerID;
    }

    public String getParentID() {
        return this.ParentID;
    }

    public String getRepeaterTime() {
        return this.RepeaterTime;
    }

    public int getRepeaterType() {
        return this.RepeaterType;
    }

    public String getStartTime() {
        return this.StartTime;
    }

    public String getTaskDescription() {
        return this.TaskDescription;
    }

    public int getTaskID() {
        return this.TaskID;
    }

    public int getTaskIsImportant() {
        return this.TaskIsImportant;
    }

    public String getTaskName() {
        return this.TaskName;
    }

    public String getTaskNameDeCode() {
        return this.TaskNameDeCode;
    }

    public int getTaskStatus() {
        return this.TaskStatus;
    }

    public String getTaskTypeID() {
        return this.TaskTypeID;
    }

    public String getTaskTypeName() {
        return this.TaskTypeName;
    }

    public String getWorkUnit() {
        return this.WorkUnit;
    }

    public boolean isEnableAutoReminder() {
        return this.EnableAutoReminder;
    }

    /**
     * Reads IsEvaluated, and setEvaluated writes it, so the bean property name is evaluated rather
     * than the field name. isTaskInCalendar and setTaskInCalendar work the same way for
     * IsTaskInCalendar, which matters to tools that bind by property instead of by field.
     */
    public boolean isEvaluated() {
        return this.IsEvaluated;
    }

    public boolean isNewestIsEmotionComment() {
        return this.NewestIsEmotionComment;
    }

    public boolean isTaskInCalendar() {
        return this.IsTaskInCalendar;
    }

    public void setActualWork(String actualWork) {
        this.ActualWork = actualWork;
    }

    public void setAssigneeID(String assigneeID) {
        this.AssigneeID = assigneeID;
    }

    public void setAutoRemindTime(String autoRemindTime) {
        this.AutoRemindTime = autoRemindTime;
    }

    public void setAutoRemindTimeUnit(String autoRemindTimeUnit) {
        this.AutoRemindTimeUnit = autoRemindTimeUnit;
    }

    public void setCommentCount(int commentCount) {
        this.CommentCount = commentCount;
    }

    public void setCompletedByID(String completedByID) {
        this.CompletedByID = completedByID;
    }

    public void setCompletedByName(String completedByName) {
        this.CompletedByName = completedByName;
    }

    public void setCreateDate(String createDate) {
        this.CreateDate = createDate;
    }

    public void setCreatorID(String creatorID) {
        this.CreatorID = creatorID;
    }

    public void setDisplayName(String displayName) {
        this.DisplayName = displayName;
    }

    public void setDueTime(String dueTime) {
        this.DueTime = dueTime;
    }

    public void setEnableAutoReminder(boolean enableAutoReminder) {
        this.EnableAutoReminder = enableAutoReminder;
    }

    public void setEstimateWork(String estimateWork) {
        this.EstimateWork = estimateWork;
    }

    public void setEvaluateProgress(String evaluateProgress) {
        this.EvaluateProgress = evaluateProgress;
    }

    public void setEvaluateQuality(String evaluateQuality) {
        this.EvaluateQuality = evaluateQuality;
    }

    public void setEvaluated(boolean isEvaluated) {
        this.IsEvaluated = isEvaluated;
    }

    public void setEvaluatedByID(String evaluatedByID) {
        this.EvaluatedByID = evaluatedByID;
    }

    public void setEvaluatedByName(String evaluatedByName) {
        this.EvaluatedByName = evaluatedByName;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this entity. Passing null returns the field to its unset state.
     */
    public void setFileAttachments(ArrayList<FileAttach> arrayList) {
        this.FileAttachments = arrayList;
    }

    public void setFileAttackmentsOfComment(ArrayList<FileAttach> arrayList) {
        this.FileAttackmentsOfComment = arrayList;
    }

    public void setFinishTime(String finishTime) {
        this.FinishTime = finishTime;
    }

    public void setListMonitoringUserId(String listMonitoringUserId) {
        this.ListMonitoringUserId = listMonitoringUserId;
    }

    public void setListMonitoringUserName(String listMonitoringUserName) {
        this.ListMonitoringUserName = listMonitoringUserName;
    }

    public void setListTagId(String listTagId) {
        this.ListTagId = listTagId;
    }

    public void setModifiedDate(String modifiedDate) {
        this.ModifiedDate = modifiedDate;
    }

    public void setNewestCommentByID(String newestCommentByID) {
        this.NewestCommentByID = newestCommentByID;
    }

    public void setNewestCommentByName(String newestCommentByName) {
        this.NewestCommentByName = newestCommentByName;
    }

    public void setNewestCommentContent(String newestCommentContent) {
        this.NewestCommentContent = newestCommentContent;
    }

    public void setNewestCommentDate(String newestCommentDate) {
        this.NewestCommentDate = newestCommentDate;
    }

    public void setNewestCommentID(int newestCommentID) {
        this.NewestCommentID = newestCommentID;
    }

    public void setNewestCommentUserID(String newestCommentUserID) {
        this.NewestCommentUserID = newestCommentUserID;
    }

    public void setNewestCommentUserName(String newestCommentUserName) {
        this.NewestCommentUserName = newestCommentUserName;
    }

    public void setNewestImageURL(String newestImageURL) {
        this.NewestImageURL = newestImageURL;
    }

    public void setNewestIsEmotionComment(boolean newestIsEmotionComment) {
        this.NewestIsEmotionComment = newestIsEmotionComment;
    }

    public void setNote(String note) {
        this.Note = note;
    }

    public void setOwnerID(String ownerID) {
        this.OwnerID = ownerID;
    }

    public void setParentID(String parentID) {
        this.ParentID = parentID;
    }

    public void setRepeaterTime(String repeaterTime) {
        this.RepeaterTime = repeaterTime;
    }

    public void setRepeaterType(int repeaterType) {
        this.RepeaterType = repeaterType;
    }

    public void setStartTime(String startTime) {
        this.StartTime = startTime;
    }

    public void setTaskDescription(String taskDescription) {
        this.TaskDescription = taskDescription;
    }

    public void setTaskID(int taskID) {
        this.TaskID = taskID;
    }

    public void setTaskInCalendar(boolean isTaskInCalendar) {
        this.IsTaskInCalendar = isTaskInCalendar;
    }

    public void setTaskIsImportant(int taskIsImportant) {
        this.TaskIsImportant = taskIsImportant;
    }

    public void setTaskName(String taskName) {
        this.TaskName = taskName;
    }

    public void setTaskNameDeCode(String taskNameDeCode) {
        this.TaskNameDeCode = taskNameDeCode;
    }

    public void setTaskStatus(int taskStatus) {
        this.TaskStatus = taskStatus;
    }

    public void setTaskTypeID(String taskTypeID) {
        this.TaskTypeID = taskTypeID;
    }

    public void setTaskTypeName(String taskTypeName) {
        this.TaskTypeName = taskTypeName;
    }

    public void setWorkUnit(String workUnit) {
        this.WorkUnit = workUnit;
    }
}
