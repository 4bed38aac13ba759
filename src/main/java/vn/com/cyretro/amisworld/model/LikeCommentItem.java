/*
 * Feed item with no data of its own; it reports feed item type 9.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class LikeCommentItem implements IBaseNewFeedItem {
    @Override
    public int getFeedItemType() {
        return 9;
    }
}
