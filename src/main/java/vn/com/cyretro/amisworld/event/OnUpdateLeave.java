package vn.com.cyretro.amisworld.event;

import java.util.List;

import vn.com.cyretro.amisworld.model.Attendance;

/**
 * Mô tả: Event trả về khi create/update/delete thành công
 * với hàng duyệt
 */
public class OnUpdateLeave {
    private boolean isMultiSelect ; //Khởi tạo tương tự với list select ở màn hình trước đó
    /**
     * Same shape as OnUpdateAbsentDone. The list reference is stored without a copy.
     */
    private List<Attendance> attendanceListSelected; // Giá trị truyền qua

    /**
     * Empty form: isMultiSelect is false and the selected list stays null.
     */
    public OnUpdateLeave(){

    }

    public OnUpdateLeave(boolean isMultiSelect){
        this.isMultiSelect = isMultiSelect;
    }

    public OnUpdateLeave(boolean isMultiSelect, List<Attendance> attendanceListSelected){
        this.isMultiSelect = isMultiSelect;
        this.attendanceListSelected = attendanceListSelected;
    }

    /**
     * The list-only form leaves isMultiSelect false regardless of the list size.
     */
    public OnUpdateLeave(List<Attendance> attendanceListSelected){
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
