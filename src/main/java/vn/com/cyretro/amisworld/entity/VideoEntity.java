package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Entity video
 */
public class VideoEntity implements IBaseNewFeedItem, IBaseCommentItem{
    /**
     * Serves both as a feed item and as a comment item. ViewsCount is a string, while CommentCount
     * and LikeCount are ints.
     */
    @Override
    public int getCommentType() {
        // Same comment type as VideoCommentEntity, 113.
        return 113;
    }

    @Override
    public int getFeedItemType() {
        // Feed item type 10; TotalSalaryDayView uses 25.
        return 10;
    }

    /**
     * id video
     */
    @SerializedName("VideoID")
    public long VideoID;

    /**
     * Tiêu đề video
     */
    @SerializedName("Title")
    public String Title;

    /**
     * Ngày upload video
     */
    @SerializedName("UploadedDate")
    public String UploadedDate;

    /**
     * Tác giả up video
     */
    @SerializedName("UploadedBy")
    public String UploadedBy;

    /**
     * nội dung video
     */
    @SerializedName("Summary")
    public String Summary;

    /**
     * lượt view
     */
    @SerializedName("ViewsCount")
    public String ViewsCount;

    /**
     * hinh anh thumbnail
     */
    @SerializedName("ThumbnailUrl")
    public String ThumbnailUrl;

    /**
     * Đường dẫn video
     */
    @SerializedName("Link")
    public String Link;

    /**
     * Loại URL
     */
    @SerializedName("LinkType")
    public int LinkType;

    /**
     * So luot comment
     */
    @SerializedName("CommentCount")
    public int CommentCount;

    /**
     * Họ tên người upload
     */
    @SerializedName("FullName")
    public String FullName;

    /**
     * Tổng số like
     */
    @SerializedName("LikeCount")
    public int LikeCount;

    /**
     * Trạng thái like của user
     */
    @SerializedName("IsLike")
    public boolean IsLike;
}
