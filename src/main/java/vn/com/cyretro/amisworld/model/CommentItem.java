/*
 * Holds one comment for feed and comment-list rows. It reports the fixed feed type 8 through
 * IBaseNewFeedItem and its own commentType through IBaseCommentItem. A comment may hold a journal,
 * photo, video or news comment unit, plus the JournalEntity it belongs to. Nothing here links
 * commentType to which unit is set, so callers must set them consistently. Because the class is
 * Serializable, every non-transient field, entity units included, must itself be serializable for
 * writing an instance to succeed.
 */
package vn.com.cyretro.amisworld.model;

import java.io.Serializable;

import vn.com.cyretro.amisworld.entity.JournalCommentEntity;
import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewsComment;
import vn.com.cyretro.amisworld.entity.PhotoCommentEntity;
import vn.com.cyretro.amisworld.entity.VideoCommentEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseCommentItem;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class CommentItem implements IBaseNewFeedItem, IBaseCommentItem, Serializable {
    private long commentID;

    private String ContentBody;
    /**
     * số lượng like
     */
    private int likeCount;

    private JournalCommentEntity journalCommentUnit;

    private PhotoCommentEntity photoCommentUnit;

    private VideoCommentEntity videoCommentUnit;

    private String UserID;

    private NewsComment newsCommentUnit;
    /**
     * dạng comment
     */
    private int commentType;

    private String FullName;
    private boolean isLike;
    private boolean IsEmotionComment;
    /**
     * Written by setJournal but read by getJournalBean, so search for both names when tracing this
     * field.
     */
    private JournalEntity journalBean;

    /**
     * All fields start at their defaults (0, false, null) until the setters run.
     */
    public CommentItem() {

    }

    public long getCommentID() {
        return commentID;
    }

    public String getContentBody() {
        return ContentBody;
    }

    public String getFullName() {
        return FullName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public JournalCommentEntity getJournalCommentUnit() {
        return journalCommentUnit;
    }

    public NewsComment getNewsCommentUnit() {
        return newsCommentUnit;
    }


    public PhotoCommentEntity getPhotoCommentUnit() {
        return photoCommentUnit;
    }

    public String getUserID() {
        return UserID;
    }

    public VideoCommentEntity getVideoCommentUnit() {
        return videoCommentUnit;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setCommentID(long commentID) {
        this.commentID = commentID;
    }

    public void setContentBody(String contentBody) {
        ContentBody = contentBody;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setJournalCommentUnit(JournalCommentEntity journalCommentUnit) {
        this.journalCommentUnit = journalCommentUnit;
    }

    public void setNewsCommentUnit(NewsComment newsCommentUnit) {
        this.newsCommentUnit = newsCommentUnit;
    }

    public void setPhotoCommentUnit(PhotoCommentEntity photoCommentUnit) {
        this.photoCommentUnit = photoCommentUnit;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setVideoCommentUnit(VideoCommentEntity videoCommentUnit) {
        this.videoCommentUnit = videoCommentUnit;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Fixed at 8 for every instance, whatever commentType holds.
     */
    @Override
    public int getFeedItemType() {
        return 8;
    }

    /**
     * Returns 0 until setCommentType has been called.
     */
    @Override
    public int getCommentType() {
        return this.commentType;
    }

    public boolean isEmotionComment() {
        return IsEmotionComment;
    }


    public void setEmotionComment(boolean emotionComment) {
        IsEmotionComment = emotionComment;
    }

    public void setJournal(JournalEntity journalBean) {
        this.journalBean = journalBean;
    }

    public JournalEntity getJournalBean() {
        return journalBean;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }
}
