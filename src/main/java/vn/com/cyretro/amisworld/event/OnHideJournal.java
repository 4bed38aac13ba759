/*
 * Pairs a JournalEntity with a flag for whether the user blocked it, and both values are set by
 * the constructor. The fields are package-private, so code in this package can also change them
 * directly instead of through the setters.
 */
package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.JournalEntity;

public class OnHideJournal {
    /**
     * Package-private, so classes in this package can read or replace it without the accessors.
     */
    JournalEntity journal;
    boolean isBlockByUser;

    public OnHideJournal(JournalEntity journal, boolean isBlockByUser) {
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
