package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: báo cho màn hình work hours mở màn hình mới
 */
public class OnOpenDetailWorkingHour {
}
