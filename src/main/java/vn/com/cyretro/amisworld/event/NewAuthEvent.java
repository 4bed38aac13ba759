package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event khi ấn nút xác thực đăng nhập trong màn hình AuthenticationActivity
 */
public class NewAuthEvent {
}
