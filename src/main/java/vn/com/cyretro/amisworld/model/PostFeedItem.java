/*
 * Feed item of type 4 holding a user ID and a journal type string, both public fields that the
 * getters and setters also reach.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class PostFeedItem implements IBaseNewFeedItem {

    public String UserID;

    public String typeJournal;

    @Override
    public int getFeedItemType() {
        return 4;
    }

    public String getTypeJournal() {
        return typeJournal;
    }

    public String getUserID() {
        return UserID;
    }

    public void setTypeJournal(String typeJournal) {
        this.typeJournal = typeJournal;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
