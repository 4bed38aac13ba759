package vn.com.cyretro.amisworld.util;

/**
 * Codes 110 to 114 identify the kind of post a comment belongs to. They must stay distinct from
 * each other.
 */
public class CommentType {
    // Đánh giá bổ sung cho bài viết Nhật ký
    public static final int COMMENT_TYPE_JOURNAL = 110 ;
    // Đánh giá bổ sung cho bài viết Tin tức
    public static final int COMMENT_TYPE_NEWS = 111 ;
    // Đánh giá bổ sung cho bài viết Ảnh: hình ảnh trong Thư viện ảnh hoặc hình ảnh trong Nhật ký
    public static final int COMMENT_TYPE_PHOTO = 112 ;
    // Đánh giá bổ sung cho bài viết video trong Thư viện video
    public static final int COMMENT_TYPE_VIDEO = 113 ;
    // Đánh giá bổ sung cho bài viết Cảm xúc trong Tin tức
    public static final int COMMENT_TYPE_EMOTION = 114 ;
}
