/*
 * Header of a journal post. It holds public author, title, content and date fields, the
 * JournalEntity, and a journal type behind accessors.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.entity.JournalEntity;
import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class HeaderFeedItem implements IBaseNewFeedItem {

    private int jounralType;
    public JournalEntity journal;


    public String FullName;
    public String JournalContent;
    public String JournalTitle;
    public String UserID;
    public String CreatedDate;


    public int getJounralType() {
        return jounralType;
    }

    public void setJounralType(int jounralType) {
        this.jounralType = jounralType;
    }

    /**
     * Returns 1, the same value as Attendance, so this number alone cannot tell the two row kinds
     * apart.
     */
    @Override
    public int getFeedItemType() {
        return 1;
    }
}
