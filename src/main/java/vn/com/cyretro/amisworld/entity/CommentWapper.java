/*
 * Holds a comment's target id, text, image URL and an emotion flag behind getters and setters.
 */
package vn.com.cyretro.amisworld.entity;

public class CommentWapper {
    /**
     * These fields have no access modifier, so code in the same package can read and write them
     * directly, bypassing the setters.
     */
    int CommentToID;
    String Content;
    String ImageURL;
    /**
     * Accessors are isEmotionComment() and setEmotionComment(), without the Is prefix.
     */
    boolean IsEmotionComment;

    public int getCommentToID() {
        return CommentToID;
    }

    public String getContent() {
        return Content;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public boolean isEmotionComment() {
        return IsEmotionComment;
    }

    public void setCommentToID(int commentToID) {
        CommentToID = commentToID;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setEmotionComment(boolean emotionComment) {
        IsEmotionComment = emotionComment;
    }

    public void setImageURL(String imageURL) {
        ImageURL = imageURL;
    }
}
