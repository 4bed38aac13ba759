package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Screen tìm kiếm ở New Feed Fragment
 */
public class SearchFeedItem implements IBaseNewFeedItem {
    @Override
    public int getFeedItemType() {
        // Feed type 3; this item carries no data of its own.
        return 3;
    }
}
