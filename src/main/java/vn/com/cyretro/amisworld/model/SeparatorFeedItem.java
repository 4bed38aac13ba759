package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Đường gạch giữa các thông tin trong màn New Feed
 */
public class SeparatorFeedItem implements IBaseNewFeedItem {
    @Override
    public int getFeedItemType() {
        // Type 0 is shared with LikeJournalItem. isGray starts true.
        return 0;
    }

    public boolean isGray = true;
}
