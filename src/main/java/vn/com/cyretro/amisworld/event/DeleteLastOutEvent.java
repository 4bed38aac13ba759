package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event mở màn hình delete LastOut trong màn hình detail
 */
public class DeleteLastOutEvent {
}
