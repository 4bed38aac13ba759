package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event báo mở dialog mua phiền bản amis cao hơn
 */
public class OnCheckAmisVersion {
}
