/*
 * Holds a feed category code and a share subtype code with plain getters and setters. The
 * TYPE_FEED_* and TYPE_FEED_SHARE_* constants reuse the values 1 to 3, so a value has meaning only
 * together with the field that holds it.
 */
package vn.com.cyretro.amisworld.util;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class FeedItem implements IBaseNewFeedItem {
    public static final int TYPE_FEED_NOTICE = 1;
    public static final int TYPE_FEED_SHARE = 2;
    public static final int TYPE_FEED_INOVATION = 3;
    public static final int TYPE_FEED_SHARE_IMAGE = 1;
    public static final int TYPE_FEED_SHARE_VIDEO = 2;
    public static final int TYPE_FEED_SHARE_DOC = 3;
    public static final int TYPE_FEED_SHARE_TRI_THUC = 4;

    private int typeFeed;
    private int typeFeedShare;

    public int getTypeFeed() {
        return typeFeed;
    }

    public void setTypeFeed(int typeFeed) {
        this.typeFeed = typeFeed;
    }

    public int getTypeFeedShare() {
        return typeFeedShare;
    }

    public void setTypeFeedShare(int typeFeedShare) {
        this.typeFeedShare = typeFeedShare;
    }

    @Override
    public int getFeedItemType() {
        // Returns 0 whatever typeFeed or typeFeedShare hold.
        return 0;
    }
}
