package vn.com.cyretro.amisworld.model;

/**
 * These values match the feed types of LikeJournalItem (0) and LikeDetailPersonItem (1).
 */
public class JournalLikeType {
    /**
     * Kiểu View thể hiện dưới dạng Số lượt yêu thích
     */
    public static final int TYPE_NUMBER_USER = 0;
    /**
     * Kiểu View thể hiện dưới dạng danh sách người dùng
     */
    public static final int TYPE_DETAIL_USER = 1;
}
