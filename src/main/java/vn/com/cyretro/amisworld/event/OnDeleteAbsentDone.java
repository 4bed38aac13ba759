package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: Event trả về khi create/update/delete thành công
 * với hàng duyệt
 */
public class OnDeleteAbsentDone {
}
