/*
 * Declares one callback that receives the comment item being edited.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.model.CommentItem;

public interface IEditCommentListenner {
    void onEditCommentListener(CommentItem commentItem);
}
