/*
 * Two doubles, a day count and hours per day; the accessors for the second are named getHourInDay
 * and setHourInDay but use the field HoursIn1Day.
 */
package vn.com.cyretro.amisworld.entity;

/**
 * Đối tượng thông tin thời gian
 */
public class ValidateAttendanceEntity {
    private double Days;
    private double HoursIn1Day;

    public double getDays() {
        return Days;
    }

    public double getHourInDay() {
        return HoursIn1Day;
    }

    public void setDays(double days) {
        Days = days;
    }

    public void setHourInDay(double hourInDay) {
        HoursIn1Day = hourInDay;
    }
}
