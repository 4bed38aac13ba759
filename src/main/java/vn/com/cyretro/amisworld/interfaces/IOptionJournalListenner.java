/*
 * Declares callbacks for a journal's option menu: showing it at a view, then hide, repost, edit or
 * delete on the journal entity, and cancel, which takes no journal.
 */
package vn.com.cyretro.amisworld.interfaces;

import android.view.View;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public interface IOptionJournalListenner {
    void onShowOption(View view,JournalEntity journalEntity);
    void onHidePost(JournalEntity journalEntity);
    void onRepostPost(JournalEntity journalEntity);
    void onEditJournal(JournalEntity journalEntity);
    void onDeleteJournalListener(JournalEntity journalEntity);
    void onCancel();
}
