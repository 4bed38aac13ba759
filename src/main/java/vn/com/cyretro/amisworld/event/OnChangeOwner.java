package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: event load lại list phiếu đề nghị khi change owner notify
 */
public class OnChangeOwner {
}
