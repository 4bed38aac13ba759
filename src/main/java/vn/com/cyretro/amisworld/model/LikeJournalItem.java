/*
 * Feed item of type 0 that wraps a list of JournalLike entries and reports how many there are.
 */
package vn.com.cyretro.amisworld.model;

import java.util.List;

import vn.com.cyretro.amisworld.entity.JournalLike;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class LikeJournalItem  implements IBaseNewFeedItem{

    List<JournalLike> journalLike;
    @Override
    public int getFeedItemType() {
        return 0;
    }

    public List<JournalLike> getJournalLike() {
        return journalLike;
    }

    /**
     * The count is the list size, so the list must be set first; without it this throws
     * NullPointerException.
     */
    public int getNumberLike(){
        return journalLike.size();
    }

    public void setJournalLike(List<JournalLike> journalLike) {
        this.journalLike = journalLike;
    }
}
