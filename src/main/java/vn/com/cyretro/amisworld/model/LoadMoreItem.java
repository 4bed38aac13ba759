package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Load-more row with feed type 6. CommentID stays null unless set. isJournalScreen and isLoadding
 * both default to false.
 */
public class LoadMoreItem implements IBaseNewFeedItem {
    @Override
    public int getFeedItemType() {
        return 6;
    }

    /**
     * Kiểm tra load more hiển thị cho bình luận
     */
    public String CommentID;

    public boolean isJournalScreen() {
        return isJournalScreen;
    }

    /**
     * Kiểm tra load more có phải đang hiển thị ở màn chi tiết bài viết
     */
    boolean isJournalScreen;

    /**
     * Stays false until setLoadding(true) is called.
     */
    private boolean isLoadding;

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public void setJournalScreen(boolean journalScreen) {
        isJournalScreen = journalScreen;
    }

    public boolean isLoadding() {
        return isLoadding;
    }

    public void setLoadding(boolean loadding) {
        isLoadding = loadding;
    }
}
