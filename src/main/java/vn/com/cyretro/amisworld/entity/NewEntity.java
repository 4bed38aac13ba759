/*
 * Represents one news article with public fields, each mapped by Gson to a JSON key equal to its
 * name. As an IBaseCommentItem, it reports comment type 111, the same value NewsComment returns.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;

public class NewEntity implements IBaseCommentItem {
    @SerializedName("Body")
    public String Body;
    @SerializedName("CategoryID")
    public int CategoryID;
    @SerializedName("NewsID")
    public int NewsID;
    @SerializedName("Title")
    public String Title;
    @SerializedName("Summary")
    public String Summary;
    @SerializedName("UserID")
    public String UserID;
    @SerializedName("CreatedDate")
    public String CreatedDate;
    @SerializedName("AllowComment")
    public boolean AllowComment;
    /**
     * This is a String, while LikeCount and CommentCount are ints, so it is read and shown as
     * text.
     */
    @SerializedName("ReadCount")
    public String ReadCount;
    @SerializedName("LikeCount")
    public int LikeCount;
    @SerializedName("CommentCount")
    public int CommentCount;
    @SerializedName("MISAEntityState")
    public int MISAEntityState;
    @SerializedName("FullName")
    public String FullName;
    @SerializedName("IsLike")
    public boolean IsLike;
    public NewEntity() {

    }

    @Override
    public int getCommentType() {
        // The fixed value 111 is shared with NewsComment.getCommentType, so that check alone
        // cannot tell an article from a comment.
        return 111;
    }
}
