/*
 * Declares one callback that receives the journal entity to delete.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public interface IDeleteListenner {
    void onDeleteJournal(JournalEntity journalEntity);
}
