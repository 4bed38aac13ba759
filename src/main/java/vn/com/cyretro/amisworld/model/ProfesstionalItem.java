/*
 * Feed item of type 12 wrapping a JournalEntity and an int journal type. Because it implements
 * Serializable, Java serialization of an instance also needs a non-null journal to be
 * serializable, or it throws NotSerializableException.
 */
package vn.com.cyretro.amisworld.model;

import java.io.Serializable;

import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class ProfesstionalItem implements IBaseNewFeedItem, Serializable {

    private JournalEntity journal;
    private int JournalType;
    public ProfesstionalItem() {
    }
    @Override
    public int getFeedItemType() {
        return 12;
    }

    public JournalEntity getJournal() {
        return journal;
    }

    public int getJournalType() {
        return JournalType;
    }

    public void setJournal(JournalEntity journal) {
        this.journal = journal;
    }

    public void setJournalType(int journalType) {
        JournalType = journalType;
    }
}
