package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event báo mở dialog nâng cấp misa id theo từng loại product
 */
public class OnCheckUpgradeMisaID {
}
