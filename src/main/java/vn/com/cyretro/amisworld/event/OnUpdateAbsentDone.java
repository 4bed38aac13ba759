package vn.com.cyretro.amisworld.event;

import java.util.List;

import vn.com.cyretro.amisworld.model.Attendance;

/**
 * Mô tả: Event trả về khi create/update/delete thành công
 * với hàng duyệt
 */
public class OnUpdateAbsentDone {
    private boolean isMultiSelect ; //Khởi tạo tương tự với list select ở màn hình trước đó
    /**
     * Stored as given, with no copy. Changing the list afterwards changes what receivers see.
     */
    private List<Attendance> attendanceListSelected; // Giá trị truyền qua

    /**
     * Empty form: isMultiSelect is false and the selected list is null.
     */
    public OnUpdateAbsentDone(){

    }

    public OnUpdateAbsentDone(boolean isMultiSelect){
        this.isMultiSelect = isMultiSelect;
    }

    public OnUpdateAbsentDone(boolean isMultiSelect, List<Attendance> attendanceListSelected){
        this.isMultiSelect = isMultiSelect;
        this.attendanceListSelected = attendanceListSelected;
    }

    /**
     * The list-only form leaves isMultiSelect false, even when the list holds several items.
     */
    public OnUpdateAbsentDone(List<Attendance> attendanceListSelected){
        this.attendanceListSelected = attendanceListSelected;
    }

    public List<Attendance> getAttendanceListSelected() {
        return attendanceListSelected;
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    public void setAttendanceListSelected(List<Attendance> attendanceListSelected) {
        this.attendanceListSelected = attendanceListSelected;
    }

    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }
}
