package vn.com.cyretro.amisworld.event;

/**
 * Mô tả: báo đã phê duyệt hoặc bỏ phê duyệt thành công
 */
public class OnSuccessApproveOrNotApprove {
}
