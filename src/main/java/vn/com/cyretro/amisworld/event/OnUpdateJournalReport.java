package vn.com.cyretro.amisworld.event;

import vn.com.cyretro.amisworld.entity.JournalEntity;

/**
 * Mô tả: báo cập nhập lại report từ detail
 */
public class OnUpdateJournalReport {
    /**
     * Package-private field that classes in this package can reach directly, not only through the
     * accessors.
     */
    JournalEntity journal;

    public OnUpdateJournalReport(JournalEntity journal) {
        this.journal = journal;
    }

    public JournalEntity getJournal() {
        return journal;
    }

    public void setJournal(JournalEntity journal) {
        this.journal = journal;
    }
}
