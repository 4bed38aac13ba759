/*
 * Models one comment on a journal entry in a shape Gson can fill from JSON. The nine annotated
 * public fields use @SerializedName keys equal to their names. The remaining fields have no
 * annotation, so Gson binds them by their Java names, and renaming any of them changes its JSON
 * key. Child comments nest through ChildJournalComment, a list of this same type, so the tree has
 * no fixed depth. Both interface methods return constants that do not depend on any field.
 */
package vn.com.cyretro.amisworld.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Java serialization follows ParentComment, JournalCommentMention, ChildJournalComment and
 * emotion, so each of those types must be serializable whenever the field is non-null, or
 * writeObject fails.
 */
public class JournalCommentEntity implements IBaseNewFeedItem, IBaseCommentItem, Serializable {

    @SerializedName("UserID")
    public String UserID;


    @SerializedName("IsLike")
    public boolean IsLike;

    @SerializedName("FullName")
    public String FullName;

    @SerializedName("Comment")
    public String Comment;

    @SerializedName("CommentLike")
    public int CommentLike;

    @SerializedName("CreatedDate")
    public String CreatedDate;


    @SerializedName("LikeCount")
    public int LikeCount;

    @SerializedName("JournalID")
    public long JournalID;

    @SerializedName("MISAEntityState")
    public int MISAEntityState;
    public boolean isGone;
    public int JournalCommentID;
    public boolean IsEmotionComment;
    public String ImageURL;
    private Emotion emotion;


    /**
     * A boxed Long, so it can be null, unlike the primitive JournalID, which stays 0 when absent.
     */
    private Long ParentID;
    private int Gender;
    private ParentCommentEntity ParentComment;
    private ArrayList<JournalCommentEntity> ChildJournalComment;
    private ArrayList<CommentMentionEntity> JournalCommentMention;

    public Long getParentID() {
        return ParentID;
    }

    public void setParentID(Long parentID) {
        ParentID = parentID;
    }

    public ParentCommentEntity getParentComment() {
        return ParentComment;
    }

    public void setParentComment(ParentCommentEntity parentComment) {
        ParentComment = parentComment;
    }

    public int getGender() {
        return Gender;
    }

    public void setGender(int gender) {
        Gender = gender;
    }

    public ArrayList<JournalCommentEntity> getChildJournalComment() {
        return ChildJournalComment;
    }

    public void setChildJournalComment(ArrayList<JournalCommentEntity> childJournalComment) {
        ChildJournalComment = childJournalComment;
    }

    public ArrayList<CommentMentionEntity> getJournalCommentMention() {
        return JournalCommentMention;
    }

    public void setJournalCommentMention(ArrayList<CommentMentionEntity> journalCommentMention) {
        JournalCommentMention = journalCommentMention;
    }

    @Override
    public int getFeedItemType() {
        // Always returns 10, whatever the comment's fields hold, so every instance reports the
        // same feed item type.
        return 10;
    }

    @Override
    public int getCommentType() {
        // Always returns 110, which likewise does not depend on the instance.
        return 110;
    }

    /**
     * A non-static inner class, so creating it with new needs an enclosing JournalCommentEntity
     * instance. It holds the comment list under the JSON key Data.
     */
    public class JournalCommentJsonEntity extends BaseEntity {

        @SerializedName("Data")
        public List<JournalCommentEntity> Data;
    }
}
