/*
 * Data-less feed row marker that reports feed type 7.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class CommentMenuItem implements IBaseNewFeedItem{
    @Override
    public int getFeedItemType() {
        return 7;
    }
}
