/*
 * Carries either a journal entity or a comment item, with a flag marking whether the comment is an
 * edit. Each constructor fills only its own fields, so the rest stay null or false.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.model.CommentItem;

public class UpdateListJournal {
    JournalEntity journal;
    CommentItem commentItem;
    boolean isEditComment;

    /**
     * Leaves all three fields unset; callers fill them through the setters.
     */
    public UpdateListJournal() {
    }

    public UpdateListJournal(CommentItem commentItem, boolean isEditComment) {
        this.commentItem = commentItem;
        this.isEditComment = isEditComment;
    }

    /**
     * isEditComment stays false here, the same as passing false to the two-argument constructor.
     */
    public UpdateListJournal(CommentItem commentItem) {
        this.commentItem = commentItem;
    }

    /**
     * commentItem stays null and isEditComment stays false when the event is built from a journal.
     */
    public UpdateListJournal(JournalEntity journal) {
        this.journal = journal;
    }

    public CommentItem getCommentItem() {
        return commentItem;
    }

    public JournalEntity getJournal() {
        return journal;
    }

    public boolean isEditComment() {
        return isEditComment;
    }

    public void setCommentItem(CommentItem commentItem) {
        this.commentItem = commentItem;
    }

    public void setEditComment(boolean editComment) {
        isEditComment = editComment;
    }

    public void setJournal(JournalEntity journal) {
        this.journal = journal;
    }
}
