/*
 * Declares one callback that receives the comment item being liked.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.model.CommentItem;

public interface ILikeCommentListener {
    void onLikeComment(CommentItem commentItem);
}
