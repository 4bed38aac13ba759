package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event disable mã PIN của SecurityCodeActivity
 */
public class OnDisableSecurityCode {
}
