/*
 * Declares callbacks for a comment's option menu: showing it at a view, then edit, delete, copy or
 * reply on the comment item, and cancel, which takes no comment.
 */
package vn.com.cyretro.amisworld.interfaces;

import android.view.View;

import vn.com.cyretro.amisworld.model.CommentItem;

public interface IOptionCommentListenner {
    void onShowOption(View view, CommentItem commentEntity);
    void onEditComment(CommentItem commentEntity);
    void onDeleteCommentListener(CommentItem commentEntity);
    void onCopyComment(CommentItem commentEntity);
    void onReplyComment(CommentItem commentEntity);
    void onCancelComment();
}
