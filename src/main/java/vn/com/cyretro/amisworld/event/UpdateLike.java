/*
 * Holds a journal id together with a like flag and a like count, each with its own getter and
 * setter.
 */
package vn.com.cyretro.amisworld.event;

public class UpdateLike {
    int journalID;
    boolean isLike;
    /**
     * The capitalized name stands as is; only the three-argument constructor and setLikeCount
     * assign it.
     */
    int LikeCount;

    public UpdateLike(int journalID, boolean isLike, int likeCount) {
        this.journalID = journalID;
        this.isLike = isLike;
        LikeCount = likeCount;
    }

    /**
     * Leaves isLike false and LikeCount zero, so a reader cannot tell an unset count from a real
     * zero.
     */
    public UpdateLike(int journalID) {
        this.journalID = journalID;
    }

    public int getJournalID() {
        return journalID;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setJournalID(int journalID) {
        this.journalID = journalID;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }
}
