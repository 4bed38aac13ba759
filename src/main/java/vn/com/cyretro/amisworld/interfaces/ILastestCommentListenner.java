/*
 * Declares one callback, onLastestCommentListener, that receives a journal entity.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public interface ILastestCommentListenner {
    void onLastestCommentListener(JournalEntity journalEntity);
}
