/*
 * Pairs a comment item with a bottom feed item in a mutable holder. The only constructor sets both
 * together, and the setters replace them one at a time.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.model.BottomFeedItem;
import vn.com.cyretro.amisworld.model.CommentItem;

public class UpdateLastestComment {
    CommentItem lastComment;
    BottomFeedItem bottomJournal;

    /**
     * Either argument may be null; nothing here checks them.
     */
    public UpdateLastestComment(CommentItem lastComment, BottomFeedItem bottomJournal) {
        this.lastComment = lastComment;
        this.bottomJournal = bottomJournal;
    }

    public BottomFeedItem getBottomJournal() {
        return bottomJournal;
    }

    public CommentItem getLastComment() {
        return lastComment;
    }

    public void setBottomJournal(BottomFeedItem bottomJournal) {
        this.bottomJournal = bottomJournal;
    }

    public void setLastComment(CommentItem lastComment) {
        this.lastComment = lastComment;
    }
}
