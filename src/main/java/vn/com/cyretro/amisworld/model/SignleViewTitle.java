package vn.com.cyretro.amisworld.model;

import vn.com.cyretro.amisworld.interfaces.IBaseNewFeedItem;

/**
 * Bảng dương thời gian theo newfeed
 */
public class SignleViewTitle implements IBaseNewFeedItem {

    /**
     * Năm lọc ở màn New feed
     */
    private int filterYear;

    /**
     * This is the only constructor, so every instance starts with an explicit year. Feed type is
     * 2.
     */
    public SignleViewTitle(int filterYear) {
        this.filterYear = filterYear;
    }

    @Override
    public int getFeedItemType() {
        return 2;
    }

    public int getFilterYear() {
        return filterYear;
    }

    public void setFilterYear(int filterYear) {
        this.filterYear = filterYear;
    }
}
