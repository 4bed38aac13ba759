/*
 * Declares feed callbacks: the like callbacks take a long id, and the like button one also takes a
 * flag, while the comment and content callbacks take the journal entity.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public interface INewFeedListenner {
    void onLikeButtonClickListener(long id, boolean isLike);
    void onFeedLikeNumberClickListener(long id);
    void onFeedCommentNumberClickListener(JournalEntity journalEntity);
    void onCommentButtonClickListener(JournalEntity journalEntity);
    void onContentNewClickListener(JournalEntity journalEntity);

}
