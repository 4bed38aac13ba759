/*
 * Records an action on an item that has a string ID. The type field selects one of the four int
 * codes declared here, for example COMMENT is 3.
 */
package vn.com.cyretro.amisworld.event;

public class OnLikeOrCommentNewDone {
    public static final int LIKE = 1;
    public static final int DISLIKE = 2;
    public static final int COMMENT = 3;
    public static final int DEL_COMMENT = 4;
    private String newId;
    /**
     * Meant to hold LIKE, DISLIKE, COMMENT or DEL_COMMENT, but any int is accepted without a
     * check.
     */
    private int type;

    public OnLikeOrCommentNewDone(String newId, int type) {
        this.newId = newId;
        this.type = type;
    }

    public String getNewId() {
        return newId;
    }

    public int getType() {
        return type;
    }

    public void setNewId(String newId) {
        this.newId = newId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
