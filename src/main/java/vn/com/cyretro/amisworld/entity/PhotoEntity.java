/*
 * Describes one photo in an album: its file, description, author, creation time and like and
 * comment counts. It also serves as an IBaseCommentItem.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;

public class PhotoEntity implements IBaseCommentItem, Serializable {
    @SerializedName("CommentCount")
    public int CommentCount;
    @SerializedName("CreatedDate")
    public String CreatedDate;
    @SerializedName("Description")
    public String Description;
    @SerializedName("FileName")
    public String FileName;
    @SerializedName("FullName")
    public String FullName;
    @SerializedName("IsLike")
    public boolean IsLike;
    @SerializedName("LikeCount")
    public int LikeCount;
    @SerializedName("PhotoAlbumID")
    public String PhotoAlbumID;
    @SerializedName("PhotoID")
    public long PhotoID;
    @SerializedName("UserID")
    public String UserID;

    /**
     * Returns 112, the same type value as PhotoCommentEntity, so both answer getCommentType alike.
     */
    @Override
    public int getCommentType() {
        return 112;
    }
}
