package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Feed row reported as type 0.
 */
public class FeedItem implements IBaseNewFeedItem {
    /**
     * type of feed: notice, share, innovation
     */
    private int typeFeed;
    /**
     * type of feed share: image, video, doc
     */
    private int typeFeedShare;

    /**
     * type of feed share image
     */
    public static final int TYPE_FEED_SHARE_IMAGE = 1;
    /**
     * type of feed share video
     */
    public static final int TYPE_FEED_SHARE_VIDEO = 2;
    /**
     * type of feed share doc
     */
    public static final int TYPE_FEED_SHARE_DOC = 3;
    /**
     * type of feed share tri thuc
     */
    public static final int TYPE_FEED_SHARE_TRI_THUC = 4;

    /**
     * type of feed notice
     */
    public static final int TYPE_FEED_NOTICE = 1;
    /**
     * type of feed share
     */
    public static final int TYPE_FEED_SHARE = 2;
    /**
     * type of feed innovation
     */
    public static final int TYPE_FEED_INOVATION = 3;

    public FeedItem() {

    }

    /**
     * Both type fields default to 0, which matches none of the constants.
     */
    public int getTypeFeed() {
        return typeFeed;
    }

    public int getTypeFeedShare() {
        return typeFeedShare;
    }

    public void setTypeFeed(int typeFeed) {
        this.typeFeed = typeFeed;
    }

    /**
     * Takes the TYPE_FEED_SHARE_* values, while setTypeFeed takes TYPE_FEED_*. The two families
     * overlap (both use 1), so compare each field only against its own constants.
     */
    public void setTypeFeedShare(int typeFeedShare) {
        this.typeFeedShare = typeFeedShare;
    }

    @Override
    public int getFeedItemType() {
        return 0;
    }
}
