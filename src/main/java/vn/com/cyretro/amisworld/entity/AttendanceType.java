/*
 * Holds one attendance type: ID, name, rate, day count, sort order, dictionary key and a selection
 * flag. It also nests the response wrapper that carries a list of them. Accessors only read or
 * write a field.
 */
package vn.com.cyretro.amisworld.entity;

import java.util.List;

public class AttendanceType {
    private int AchievedRate;
    /**
     * AbsentDayNo is a boxed Double and may be null, while the int fields default to 0.
     */
    private Double AbsentDayNo;
    private String AttendanceTypeID;
    private String AttendanceTypeName;
    private int SortOrder;
    private int DictionaryKey;
    /**
     * selected changes only through setSelected.
     */
    private boolean selected;

    public Double getAbsentDayNo() {
        return AbsentDayNo;
    }

    public int getAchievedRate() {
        return AchievedRate;
    }

    public String getAttendanceTypeID() {
        return AttendanceTypeID;
    }

    public String getAttendanceTypeName() {
        return AttendanceTypeName;
    }

    public int getDictionaryKey() {
        return DictionaryKey;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAbsentDayNo(Double absentDayNo) {
        AbsentDayNo = absentDayNo;
    }

    public void setAchievedRate(int achievedRate) {
        AchievedRate = achievedRate;
    }

    public void setAttendanceTypeID(String attendanceTypeID) {
        AttendanceTypeID = attendanceTypeID;
    }

    public void setAttendanceTypeName(String attendanceTypeName) {
        AttendanceTypeName = attendanceTypeName;
    }

    public void setDictionaryKey(int dictionaryKey) {
        DictionaryKey = dictionaryKey;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    /**
     * Non-static inner class, so creating one with new needs an enclosing AttendanceType. Data is
     * a List rather than the ArrayList used by the asset wrappers.
     */
    public class AttendanceTypeJsonEntity extends  BaseEntity{
        private List<AttendanceType> Data;

        public List<AttendanceType> getData() {
            return Data;
        }

        public void setData(List<AttendanceType> data) {
            Data = data;
        }
    }
}
