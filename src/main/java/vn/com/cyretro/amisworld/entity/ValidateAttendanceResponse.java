package vn.com.cyretro.amisworld.entity;

/**
 * Model trả về khi gọi API lấy thông tin thời gian
 */
public class ValidateAttendanceResponse extends BaseEntity {
    /**
     * Time information payload; null until set, so check before reading.
     */
    private ValidateAttendanceEntity Data;

    public ValidateAttendanceEntity getData() {
        return Data;
    }

    public void setData(ValidateAttendanceEntity data) {
        Data = data;
    }
}
