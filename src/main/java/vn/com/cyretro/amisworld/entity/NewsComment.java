/*
 * Represents one comment on a news item and can be serialised, with Gson mapping the public fields
 * to their JSON keys. Replies form a tree: ParentID and ParentComment point up, and
 * ChildNewsComment holds nested NewsComment objects. NewsCommentMention lists the mentions inside
 * the comment. It reports comment type 111, the same as NewEntity, and the inner NewsJsonComment
 * wraps a list of comments under "Data".
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;

public class NewsComment implements IBaseCommentItem, Serializable {

    @SerializedName("Body")
    public String Body;

    @SerializedName("ModifiedDate")
    public String ModifiedDate;

    /**
     * The JSON key is "PostedDate", not the field name, so a "CreatedDate" key in a payload is not
     * read into this field.
     */
    @SerializedName("PostedDate")
    public String CreatedDate;

    @SerializedName("NewsID")
    public String NewsID;

    @SerializedName("Email")
    public String Email;

    /**
     * The key is used exactly as written here, including its first character; the plain Title key
     * is also accepted when reading.
     */
    @SerializedName(value = " Title", alternate = {"Title"})
    public String Title;

    @SerializedName("UserID")
    public String UserID;

    @SerializedName("CommentLike")
    public String CommentLike;

    @SerializedName("FullName")
    public String FullName;
    @SerializedName("IsLike")
    public boolean IsLike;
    @SerializedName("IsApprove")
    public boolean IsApprove;
    @SerializedName("IsRead")
    public boolean IsRead;
    @SerializedName("LikeCount")
    public int LikeCount;

    /**
     * Fields from here down have no annotation, so Gson uses their field names as the JSON keys.
     */
    public long CommentID;

    public String ImageURL;

    public boolean IsEmotionComment;

    private ArrayList<CommentMentionEntity> NewsCommentMention;

    private String UserComment;

    /**
     * This is a boxed Long, so it can be null, while CommentID is a primitive long that defaults
     * to 0.
     */
    private Long ParentID;

    private ParentCommentEntity ParentComment;

    private int Gender;

    /**
     * Holds the same type as this class, so a comment can nest replies to any depth, and
     * serialising walks the whole subtree.
     */
    private ArrayList<NewsComment> ChildNewsComment;

    public ArrayList<NewsComment> getChildNewsComment() {
        return ChildNewsComment;
    }

    public void setChildNewsComment(ArrayList<NewsComment> ChildNewsComment) {
        this.ChildNewsComment = ChildNewsComment;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public ParentCommentEntity getParentComment() {
        return ParentComment;
    }

    public void setParentComment(ParentCommentEntity ParentComment) {
        this.ParentComment = ParentComment;
    }

    public Long getParentID() {
        return ParentID;
    }

    public void setParentID(Long ParentID) {
        this.ParentID = ParentID;
    }

    public String getUserComment() {
        return UserComment;
    }

    public void setUserComment(String UserComment) {
        this.UserComment = UserComment;
    }

    public NewsComment() {

    }

    @Override
    public int getCommentType() {
        // The same constant 111 that NewEntity returns.
        return 111;
    }

    /**
     * A non-static inner class, so creating one in code needs an outer NewsComment. It pairs
     * BaseEntity's fields with a Data list.
     */
    public class NewsJsonComment extends BaseEntity {
        @SerializedName("Data")
        public List<NewsComment> Data;
    }

    public ArrayList<CommentMentionEntity> getNewsCommentMention() {
        return NewsCommentMention;
    }

    public void setNewsCommentMention(ArrayList<CommentMentionEntity> newsCommentMention) {
        this.NewsCommentMention = newsCommentMention;
    }
}
