package vn.com.cyretro.amisworld.event;

/**
 * EventBus event carrying the new comment count of the item whose comments changed.
 */
public class OnUpdateCommentCount {
    private int commentCount;

    public OnUpdateCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
