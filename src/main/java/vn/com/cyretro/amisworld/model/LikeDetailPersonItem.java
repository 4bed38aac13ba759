/*
 * Feed item of type 1 that carries a single JournalLike, set after construction and null until
 * setJournalLike is called.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.entity.JournalLike;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class LikeDetailPersonItem implements IBaseNewFeedItem {
    @Override
    public int getFeedItemType() {
        return 1;
    }

    private JournalLike journalLike;

    public JournalLike getJournalLike() {
        return journalLike;
    }

    public void setJournalLike(JournalLike journalLike) {
        this.journalLike = journalLike;
    }
}
