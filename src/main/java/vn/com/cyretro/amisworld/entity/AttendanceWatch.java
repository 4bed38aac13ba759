/*
 * Holds one employee's leave figures for a year: carried-over, transferred, per-year, total, left,
 * remaining, seniority, granted and unpaid days. It implements IBaseNewFeedItem with a fixed item
 * type of 0, and it nests the response wrapper that carries a single record. Accessors only read
 * or write fields, and no figure is computed from the others.
 */
package vn.com.cyretro.amisworld.entity;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class AttendanceWatch implements IBaseNewFeedItem {
    private String AttendanceWatchID;
    private String EmployeeID;
    /**
     * Year is a boxed Integer and is null until set.
     */
    private Integer Year;
    /**
     * Most Double fields start at 0.0, so on a newly built object they read as 0.0 rather than
     * null unless later set to null.
     */
    private Double LastYearLeft = 0.0;
    private Double LastYearTransferred = 0.0;
    private Double LeaveDayPerYear = 0.0;
    private Double TotalLeaveDay = 0.0;
    private Double LeftDay = 0.0;
    /**
     * TotalLeaveDayCurrentYear is the one Double without an initializer, so it is null until set,
     * and unboxing it before then throws NullPointerException.
     */
    private Double TotalLeaveDayCurrentYear;
    private Double RemainDay = 0.0;
    private Double LeaveDayCurrentYear = 0.0;
    private Double SeniorityLeaves = 0.0;
    private Double GrantedLeaves = 0.0;
    private Double UnpaidDay = 0.0;

    public String getAttendanceWatchID() {
        return AttendanceWatchID;
    }

    public String getEmployeeID() {
        return EmployeeID;
    }

    @Override
    public int getFeedItemType() {
        return 0;
    }

    public Double getGrantedLeaves() {
        return GrantedLeaves;
    }

    public Double getLastYearLeft() {
        return LastYearLeft;
    }

    public Double getLastYearTransferred() {
        return LastYearTransferred;
    }

    public Double getLeaveDayCurrentYear() {
        return LeaveDayCurrentYear;
    }

    public Double getLeaveDayPerYear() {
        return LeaveDayPerYear;
    }

    public Double getLeftDay() {
        return LeftDay;
    }

    /**
     * RemainDay and LeftDay are separate stored fields; setting one does not change the other.
     */
    public Double getRemainDay() {
        return RemainDay;
    }

    public Double getSeniorityLeaves() {
        return SeniorityLeaves;
    }

    public Double getTotalLeaveDay() {
        return TotalLeaveDay;
    }

    public Double getTotalLeaveDayCurrentYear() {
        return TotalLeaveDayCurrentYear;
    }

    public Double getUnpaidDay() {
        return UnpaidDay;
    }

    public Integer getYear() {
        return Year;
    }

    public void setAttendanceWatchID(String attendanceWatchID) {
        AttendanceWatchID = attendanceWatchID;
    }

    public void setEmployeeID(String employeeID) {
        EmployeeID = employeeID;
    }

    public void setGrantedLeaves(Double grantedLeaves) {
        GrantedLeaves = grantedLeaves;
    }

    public void setLastYearLeft(Double lastYearLeft) {
        LastYearLeft = lastYearLeft;
    }

    public void setLastYearTransferred(Double lastYearTransferred) {
        LastYearTransferred = lastYearTransferred;
    }

    public void setLeaveDayCurrentYear(Double leaveDayCurrentYear) {
        LeaveDayCurrentYear = leaveDayCurrentYear;
    }

    public void setLeaveDayPerYear(Double leaveDayPerYear) {
        LeaveDayPerYear = leaveDayPerYear;
    }

    public void setLeftDay(Double leftDay) {
        LeftDay = leftDay;
    }

    public void setRemainDay(Double remainDay) {
        RemainDay = remainDay;
    }

    public void setSeniorityLeaves(Double seniorityLeaves) {
        SeniorityLeaves = seniorityLeaves;
    }

    public void setTotalLeaveDay(Double totalLeaveDay) {
        TotalLeaveDay = totalLeaveDay;
    }

    public void setTotalLeaveDayCurrentYear(Double totalLeaveDayCurrentYear) {
        TotalLeaveDayCurrentYear = totalLeaveDayCurrentYear;
    }

    public void setUnpaidDay(Double unpaidDay) {
        UnpaidDay = unpaidDay;
    }

    public void setYear(Integer year) {
        Year = year;
    }

    /**
     * Non-static inner class, so new needs an enclosing AttendanceWatch. Unlike the list wrappers,
     * its Data holds one record rather than a list.
     */
    public class AttendanceJsonEntity extends BaseEntity {
        private AttendanceWatch Data;

        public AttendanceWatch getData() {
            return Data;
        }

        public void setData(AttendanceWatch data) {
            Data = data;
        }
    }
}
