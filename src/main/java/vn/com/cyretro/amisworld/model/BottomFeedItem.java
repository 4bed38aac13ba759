/*
 * Holds the counters shown under a feed post: like count and iLike flag, comment count and newest
 * commenter name. It also holds the JournalEntity or NewEntity the post belongs to, and it reports
 * feed type 15. Some fields are public and written directly, while others sit behind accessors.
 * iComment has only a getter, so within this class it stays false.
 */
package vn.com.cyretro.amisworld.model;

import java.io.Serializable;

import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class BottomFeedItem implements IBaseNewFeedItem, Serializable {
    private boolean iComment = false;

    /**
     * số count comment
     */
    public int countComment;
    /**
     * psition của item
     */
    private int pos;

    /**
     * số like count
     */
    public int LikeCount;
    /**
     * đã like hay chưa
     */
    public boolean iLike;
    /**
     * tên người vừa comment đầu tiên
     */
    public String NewestCommentFullName;

    public JournalEntity feedItem;

    public NewEntity newUtit;

    /**
     * Stored apart from feedItem, so setting one does not update the other.
     */
    private int JournalID;

    public boolean isLoadNew = false;


    public boolean isiComment() {
        return iComment;
    }

    public JournalEntity getFeedItem() {
        return feedItem;
    }

    public void setFeedItem(JournalEntity feedItem) {
        this.feedItem = feedItem;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public NewEntity getNewUtit() {
        return newUtit;
    }

    public void setNewUtit(NewEntity newUtit) {
        this.newUtit = newUtit;
    }

    public int getJournalID() {
        return JournalID;
    }

    public void setJournalID(int journalID) {
        JournalID = journalID;
    }

    @Override
    public int getFeedItemType() {
        return 15;
    }
}
