package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event update liên hệ
 */
public class OnUpdateContact {
}
