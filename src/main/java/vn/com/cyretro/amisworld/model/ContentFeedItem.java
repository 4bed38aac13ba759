/*
 * Holds the body of a feed post. Title, content, images, link and object id are public fields. The
 * source JournalEntity or NewEntity and a journal type sit behind accessors. It reports feed type
 * 2.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.entity.NewEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class ContentFeedItem implements IBaseNewFeedItem {
    public String JournalContent;
    public String JournalTitle;
    public String ObjectImage;
    /**
     * An int, so it reads as 0 when never assigned, not null like the String fields.
     */
    public int ObjectID;
    /**
     * bean journal
     */
    private JournalEntity journalBean;
    /**
     * utit
     */
    private NewEntity newUtit;

    /**
     * type of journal
     */
    private int journalType;
    public String NewsImage;
    public String Link;

    public JournalEntity getJournalBean() {
        return journalBean;
    }

    public int getJournalType() {
        return journalType;
    }

    public NewEntity getNewUtit() {
        return newUtit;
    }

    public void setJournalBean(JournalEntity journalBean) {
        this.journalBean = journalBean;
    }

    /**
     * Stored as given; this class never checks the value.
     */
    public void setJournalType(int journalType) {
        this.journalType = journalType;
    }

    public void setNewUtit(NewEntity newUtit) {
        this.newUtit = newUtit;
    }

    @Override
    public int getFeedItemType() {
        return 2;
    }
}
