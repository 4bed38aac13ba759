/*
 * Data-less feed row marker that always reports feed type 23.
 */
package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

public class AcceptionItem implements IBaseNewFeedItem {

    @Override
    public int getFeedItemType() {
        return 23;
    }
}
