/*
 * Holds one journal/feed post decoded from JSON by Gson, plus a summary of the newest comment on
 * it. Each @SerializedName ties a public field to its server key. It implements IBaseCommentItem
 * by answering getCommentType with a fixed code. It is Serializable, so a whole post can be
 * written through Java serialization. The inner JournalJsonEntity wraps a list of posts in the
 * BaseEntity response envelope.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;

public class JournalEntity implements IBaseCommentItem, Serializable {

    @SerializedName("JournalID")
    public int JournalID;
    @SerializedName("UserID")
    public String UserID;
    @SerializedName("Status")
    public int Status;
    @SerializedName("JournalTitle")
    public String JournalTitle;
    @SerializedName("JournalContent")
    public String JournalContent;
    @SerializedName("JournalType")
    public int JournalType;

    /**
     * List of attached images. Gson leaves it null when the key is absent, so callers of
     * getJournalImage should check for null before iterating.
     */
    @SerializedName("JournalImage")
    public ArrayList<FileAttach> JournalImage;

    @SerializedName("SourceVideo")
    public String SourceVideo;
    @SerializedName("CreatedDate")
    public String CreatedDate;
    @SerializedName("LikeCount")
    public int LikeCount;
    @SerializedName("CommentCount")
    public int CommentCount;
    /**
     * Boxed Boolean, so it is null when the server omits the key; unboxing it straight into a
     * boolean would then throw NullPointerException.
     */
    @SerializedName("IsLike")
    public Boolean IsLike;
    @SerializedName("ModifiedDate")
    public String ModifiedDate;
    @SerializedName("FullName")
    public String FullName;
    @SerializedName("ObjectImage")
    public String ObjectImage;
    @SerializedName("ObjectID")
    public int ObjectID;
    @SerializedName("EmployeeUserID")
    public int EmployeeUserID;
    @SerializedName("JournalLike")
    public int JournalLike;
    @SerializedName("OrganizationUnitID")
    public String OrganizationUnitID;
    @SerializedName("NewsID")
    public int NewsID;
    @SerializedName("NewsImage")
    public String NewsImage;
    @SerializedName("UserIDList")
    public String UserIDList;
    @SerializedName("Link")
    public String Link;
    @SerializedName("HRNotifyID")
    public int HRNotifyID;
    @SerializedName("Value")
    public int Value;
    @SerializedName("UserMisaCode")
    public String UserMisaCode;
    @SerializedName("InitiativeNote")
    public String InitiativeNote;

    @SerializedName("NewestCommentContent")
    public String NewestCommentContent;
    @SerializedName("NewestCommentFullName")
    public String NewestCommentFullName;
    @SerializedName("NewestCommentUserID")
    public String NewestCommentUserID;

    public boolean NewestIsEmotionComment;
    public String NewestImageURL;
    public int NewestCommentID;

    /**
     * Private, but Gson still fills it through reflection under the key NewestCommentMention;
     * other code reads and replaces it only through its getter and setter.
     */
    private ArrayList<CommentMentionEntity> NewestCommentMention;


    /**
     * Returns the same constant for every instance. No field feeds into it, so posts of any
     * JournalType report an identical comment type.
     */
    @Override
    public int getCommentType() {
        return 110;
    }

    /**
     * getter for JournalImage
     *
     * @return ArrayList<FileAttach>
     */
    public ArrayList<FileAttach> getJournalImage() {
        return JournalImage;
    }

    public ArrayList<CommentMentionEntity> getNewestCommentMention() {
        return NewestCommentMention;
    }

    /**
     * Journal Json Entity
     */
    public class JournalJsonEntity extends BaseEntity {
        /**
         * JournalJsonEntity is a non-static inner class, so building one with new needs an
         * enclosing JournalEntity instance. Data holds the posts of one response.
         */
        @SerializedName("Data")
        public List<JournalEntity> Data;
    }

    /**
     * setter for JournalImage
     * @param journalImage
     */
    public void setJournalImage(ArrayList<FileAttach> journalImage) {
        JournalImage = journalImage;
    }

    /**
     * setter for NewestCommentMention
     * @param newestCommentMention
     */
    public void setNewestCommentMention(ArrayList<CommentMentionEntity> newestCommentMention) {
        NewestCommentMention = newestCommentMention;
    }
}
