/*
 * Feed row for an attachment, reported as feed type 5. Its url, name and summary fields have no
 * accessors here.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class AttachmentFeedItem implements IBaseNewFeedItem {
    private String urlFile;
    private String mNameAttachment ;
    private String mSumary;

    public AttachmentFeedItem() {
    }


    @Override
    public int getFeedItemType() {
        return 5;
    }
}
