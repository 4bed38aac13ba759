/*
 * Declares one callback that receives a comment item typed by its base interface.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IDeleteCommentListenner {
    void onDeleteComment(IBaseCommentItem imageDetailCommentItem);
}
