/*
 * Carries a journal entity and a flag in a plain mutable holder; the no-argument constructor
 * leaves the journal null and the flag false.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public class ReloadListJournal {
    JournalEntity journal;
    private boolean isBlockByUser;

    public ReloadListJournal() {
    }

    /**
     * Stores both values as given, with no null check on the journal.
     */
    public ReloadListJournal(JournalEntity journal, boolean isBlockByUser) {
        this.journal = journal;
        this.isBlockByUser = isBlockByUser;
    }

    public JournalEntity getJournal() {
        return journal;
    }

    public boolean isBlockByUser() {
        return isBlockByUser;
    }

    public void setBlockByUser(boolean blockByUser) {
        isBlockByUser = blockByUser;
    }

    public void setJournal(JournalEntity journal) {
        this.journal = journal;
    }
}
