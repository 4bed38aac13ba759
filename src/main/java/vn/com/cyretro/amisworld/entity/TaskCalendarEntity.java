/*
 * Holds one calendar task: numeric ids, owner and application code, start and finish dates,
 * subject, content, location, recurrence, reminder and repeat settings, attendees, link,
 * annotation, importance and a time zone id. Every field has a getter and setter, and no logic
 * ties the fields together, so nothing checks that FinishDate falls after StartDate. Being
 * Serializable, an instance can be written and restored whole through Java serialization.
 */
package vn.com.cyretro.amisworld.entity;

import java.io.Serializable;

/**
 * Serialization works because every field is a primitive or a String. Adding a field whose type is
 * not Serializable would make writing an instance throw NotSerializableException unless that field
 * is transient. With no serialVersionUID declared, the runtime derives one from the class
 * structure. Adding or removing members therefore changes it, and bytes written before the change
 * no longer deserialize.
 */
public class TaskCalendarEntity implements Serializable {
    /**
     * Int ids default to 0 when never set, so a stored 0 cannot be told apart from an unset id.
     */
    private int TaskID;
    private int CalendarID;
    private String UserID;
    private String ApplicationCode;
    /**
     * Dates and times are plain strings, and no parsing, ordering check or time zone handling
     * happens here. TimeZoneID is stored separately and is not applied to them.
     */
    private String StartDate;
    private String FinishDate;
    private String Subject;
    private String Content;
    private String Location;
    /**
     * RecurrenceRule is free text here, and RecurrenceParentID reads 0 when unset.
     */
    private String RecurrenceRule;
    private int RecurrenceParentID;
    private String ReminderTime;
    /**
     * ReminderType and RepeaterType are int codes whose values this class neither lists nor
     * checks.
     */
    private int ReminderType;
    private String Reminder;
    private int RepeaterType;
    private String RepeaterTime;
    /**
     * A single string rather than a list, so any splitting into separate people happens outside
     * this class.
     */
    private String Attendees;
    private String Link;
    private String Annotation;
    /**
     * An int, not a boolean, so any number can be stored.
     */
    private int TaskIsImportant;
    private String TimeZoneID;

    public String getAnnotation() {
        return Annotation;
    }

    public String getApplicationCode() {
        return ApplicationCode;
    }

    public String getAttendees() {
        return Attendees;
    }

    public int getCalendarID() {
        return CalendarID;
    }

    public String getContent() {
        return Content;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public String getLink() {
        return Link;
    }

    public String getLocation() {
        return Location;
    }

    public int getRecurrenceParentID() {
        return RecurrenceParentID;
    }

    public String getRecurrenceRule() {
        return RecurrenceRule;
    }

    public String getReminder() {
        return Reminder;
    }

    public String getReminderTime() {
        return ReminderTime;
    }

    public int getReminderType() {
        return ReminderType;
    }

    public String getRepeaterTime() {
        return RepeaterTime;
    }

    public int getRepeaterType() {
        return RepeaterType;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getSubject() {
        return Subject;
    }

    public int getTaskID() {
        return TaskID;
    }

    public int getTaskIsImportant() {
        return TaskIsImportant;
    }

    public String getTimeZoneID() {
        return TimeZoneID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setAnnotation(String annotation) {
        Annotation = annotation;
    }

    public void setApplicationCode(String applicationCode) {
        ApplicationCode = applicationCode;
    }

    public void setAttendees(String attendees) {
        Attendees = attendees;
    }

    public void setCalendarID(int calendarID) {
        CalendarID = calendarID;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setFinishDate(String finishDate) {
        FinishDate = finishDate;
    }

    public void setLink(String link) {
        Link = link;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public void setRecurrenceParentID(int recurrenceParentID) {
        RecurrenceParentID = recurrenceParentID;
    }

    public void setRecurrenceRule(String recurrenceRule) {
        RecurrenceRule = recurrenceRule;
    }

    public void setReminder(String reminder) {
        Reminder = reminder;
    }

    public void setReminderTime(String reminderTime) {
        ReminderTime = reminderTime;
    }

    public void setReminderType(int reminderType) {
        ReminderType = reminderType;
    }

    public void setRepeaterTime(String repeaterTime) {
        RepeaterTime = repeaterTime;
    }

    public void setRepeaterType(int repeaterType) {
        RepeaterType = repeaterType;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public void setTaskID(int taskID) {
        TaskID = taskID;
    }

    public void setTaskIsImportant(int taskIsImportant) {
        TaskIsImportant = taskIsImportant;
    }

    public void setTimeZoneID(String timeZoneID) {
        TimeZoneID = timeZoneID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
