/*
 * Describes one comment on a photo: author, text, like state and mentions, plus links to a parent
 * and to child comments, so replies form a tree of PhotoCommentEntity nodes. It implements
 * IBaseCommentItem and reports the same comment type as PhotoEntity. The inner
 * PhotoCommentJsonEntity maps a result's "Data" key to a list of these comments.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;

public class PhotoCommentEntity implements IBaseCommentItem, Serializable {
    @SerializedName("Comment")
    public String Comment;
    @SerializedName("CreatedDate")
    public String CreatedDate;
    @SerializedName("FullName")
    public String FullName;
    /**
     * ImageURL and IsEmotionComment carry no annotation, so Gson keys them by the field name
     * itself, the same key an annotation would give.
     */
    public String ImageURL;
    public boolean IsEmotionComment;
    @SerializedName("IsLike")
    public boolean IsLike;
    @SerializedName("LikeCount")
    public int LikeCount;
    @SerializedName("PhotoCommentID")
    public long PhotoCommentID;
    @SerializedName("PhotoID")
    public long PhotoID;
    @SerializedName("UserID")
    public String UserID;
    private ArrayList<PhotoCommentEntity> ChildComment;
    private int Gender;
    private ParentCommentEntity ParentComment;
    /**
     * A boxed Long, so a comment without a parent can hold null, unlike the primitive PhotoID.
     */
    private Long ParentID;
    private ArrayList<CommentMentionEntity> PhotoCommentMentions;

    public ArrayList<PhotoCommentEntity> getChildComment() {
        return ChildComment;
    }

    /**
     * Returns 112, the same value PhotoEntity returns.
     */
    @Override
    public int getCommentType() {
        return 112;
    }

    public int getGender() {
        return Gender;
    }

    public ParentCommentEntity getParentComment() {
        return ParentComment;
    }

    public Long getParentID() {
        return ParentID;
    }

    public ArrayList<CommentMentionEntity> getPhotoCommentMentions() {
        return PhotoCommentMentions;
    }

    public void setChildComment(ArrayList<PhotoCommentEntity> childComment) {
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

    public void setPhotoCommentMentions(ArrayList<CommentMentionEntity> photoCommentMentions) {
        PhotoCommentMentions = photoCommentMentions;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing PhotoCommentEntity
     * instance.
     */
    public class PhotoCommentJsonEntity extends BaseEntity {
        @SerializedName("Data")
        public List<PhotoCommentEntity> Data;
    }
}
