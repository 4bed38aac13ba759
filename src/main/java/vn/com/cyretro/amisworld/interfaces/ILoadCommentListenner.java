/*
 * Declares one callback, onLoadCommentListener, that receives a journal entity.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public interface ILoadCommentListenner {
    void onLoadCommentListener(JournalEntity journalEntity);
}
