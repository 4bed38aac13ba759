package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;

/**
 * Because of Serializable, ParentCommentEntity, CommentMentionEntity and nested replies must be
 * serializable too, or writing this object throws NotSerializableException.
 */
public class VideoCommentEntity implements IBaseCommentItem, Serializable {
    /**
     * Replies are the same type, so they can carry replies of their own.
     */
    public ArrayList<VideoCommentEntity> getChildComment() {
        return ChildComment;
    }

    /**
     * Comment type 113 is also returned by VideoEntity.getCommentType.
     */
    @Override
    public int getCommentType() {
        return 113;
    }

    public int getGender() {
        return Gender;
    }

    public ParentCommentEntity getParentComment() {
        return ParentComment;
    }

    /**
     * ParentID is a boxed Long and may be null; unboxing it into a long throws
     * NullPointerException.
     */
    public Long getParentID() {
        return ParentID;
    }

    /**
     * Mention list; null until set.
     */
    public ArrayList<CommentMentionEntity> getVideoCommentMention() {
        return VideoCommentMention;
    }

    public void setChildComment(ArrayList<VideoCommentEntity> childComment) {
        ChildComment = childComment;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public void setParentComment(ParentCommentEntity parentComment) {
        ParentComment = parentComment;
    }

    public void setParentID(Long parentID) {
        ParentID = parentID;
    }

    public void setVideoCommentMention(ArrayList<CommentMentionEntity> videoCommentMention) {
        VideoCommentMention = videoCommentMention;
    }
    /**
     * Là emoticon hay không
     */
    public boolean IsEmotionComment;

    /**
     * URL hình ảnh
     */
    public String ImageURL;

    /**
     * id comment cha
     */
    private Long ParentID;

    /**
     * Giới tính
     */
    private int Gender;

    /**
     * danh sach nguoi duoc nhac den trong comment
     */
    private ArrayList<CommentMentionEntity> VideoCommentMention;

    /**
     * Thông tin danh sách reply comment
     */
    private ArrayList<VideoCommentEntity> ChildComment;

    /**
     * Thông tin parentcomment
     */
    private ParentCommentEntity ParentComment;

    /**
     * id comment
     */
    @SerializedName("VideoCommentID")
    public long VideoCommentID;

    /**
     * id video
     */
    @SerializedName("VideoID")
    public long VideoID;

    /**
     * id người comment
     */
    @SerializedName("UserID")
    public String UserID;

    /**
     * Họ tên người comment
     */
    @SerializedName("FullName")
    public String FullName;

    /**
     * nội dung comment
     */
    @SerializedName("Comment")
    public String Comment;

    /**
     * Ngày comment
     */
    @SerializedName("CreatedDate")
    public String CreatedDate;

    /**
     * Tổng số like
     */
    @SerializedName("LikeCount")
    public int LikeCount;

    /**
     * check ban co like hay khong
     */
    @SerializedName("IsLike")
    public boolean IsLike;

    /**
     * JSON entity
     */
    public class VideoCommentJsonEntity extends BaseEntity {
        /**
         * Data
         */
        @SerializedName("Data")
        public List<VideoCommentEntity> Data;
    }
}
