/*
 * Defines int codes for the kinds of rows in a feed list and turns a code back into its constant
 * name. Values 10, 11, 12, 13 and 14 each have two names, so the reverse lookup gives only one
 * name per value, and some codes have no name at all.
 */
package vn.com.cyretro.amisworld.viewcontroller.common;

public class FeedItemType {
    /**
     * Codes 0 to 9 each have one name; the higher values are either shared by two constants or
     * absent from the lookup below.
     */
    public static final int TYPE_FEED_SEPARATOR = 0;
    public static final int TYPE_FEED_HEADER = 1;
    public static final int TYPE_FEED_CONTENT = 2;
    public static final int TYPE_FEED_SEARCH = 3;
    public static final int TYPE_FEED_STATUS_POST = 4;
    public static final int TYPE_FEED_ATTACHMENT = 5;
    public static final int TYPE_FEED_LOAD_MORE = 6;
    public static final int TYPE_FEED_CONTENT_COMMENT = 10;
    public static final int TYPE_FEED_COMMENT_MENU = 7;
    public static final int TYPE_FEED_COMMENT_CONTENT = 8;
    public static final int TYPE_MENU_COMMENT_LIKE = 9;
    public static final int TYPE_HEADER_TIMELINE = 10;
    public static final int TYPE_LEADER_BOARD = 11;
    public static final int TYPE_FEED_PROFESSTIONAL_ITEM = 12;
    public static final int TYPE_LEADER_BOARD_DETAIL = 12;
    public static final int TYPE_FEED_HEADER_DETAIL_ITEM = 13;
    public static final int TYPE_LEADER_BOARD_TIME_LINE = 13;
    public static final int TYPE_FEED_BOTTOM = 15;
    public static final int TYPE_GROUP_INFO_TIME_LINE = 14;
    public static final int TYPE_FEED_COMMENT_EMOTION = 14;
    /**
     * 10000 lies far above the other codes and, like 15, has no case in getFeedItemTypeName.
     */
    public static final int TYPE_FEED_SUGGEST_ITEM = 10000;
    public static final int TYPE_MENU_COMMENT_LIST = 11;

    /**
     * Java forbids two case labels with the same value, so each shared value has one case here: 10
     * gives TYPE_HEADER_TIMELINE, 11 TYPE_LEADER_BOARD, 12 TYPE_LEADER_BOARD_DETAIL, 13
     * TYPE_LEADER_BOARD_TIME_LINE and 14 TYPE_GROUP_INFO_TIME_LINE, never the other name with that
     * value.
     */
    public static String getFeedItemTypeName(int type) {
        switch (type) {
            case TYPE_FEED_SEPARATOR:
                return "TYPE_FEED_SEPARATOR";
            case TYPE_FEED_HEADER:
                return "TYPE_FEED_HEADER";
            case TYPE_FEED_CONTENT:
                return "TYPE_FEED_CONTENT";
            case TYPE_FEED_SEARCH:
                return "TYPE_FEED_SEARCH";
            case TYPE_FEED_STATUS_POST:
                return "TYPE_FEED_STATUS_POST";
            case TYPE_FEED_ATTACHMENT:
                return "TYPE_FEED_ATTACHMENT";
            case TYPE_FEED_LOAD_MORE:
                return "TYPE_FEED_LOAD_MORE";
            case TYPE_FEED_COMMENT_MENU:
                return "TYPE_FEED_COMMENT_MENU";
            case TYPE_FEED_COMMENT_CONTENT:
                return "TYPE_FEED_COMMENT_CONTENT";
            case TYPE_MENU_COMMENT_LIKE:
                return "TYPE_MENU_COMMENT_LIKE";
            case TYPE_HEADER_TIMELINE:
                return "TYPE_HEADER_TIMELINE";
            case TYPE_LEADER_BOARD:
                return "TYPE_LEADER_BOARD";
            case TYPE_LEADER_BOARD_DETAIL:
                return "TYPE_LEADER_BOARD_DETAIL";
            case TYPE_LEADER_BOARD_TIME_LINE:
                return "TYPE_LEADER_BOARD_TIME_LINE";
            case TYPE_GROUP_INFO_TIME_LINE:
                return "TYPE_GROUP_INFO_TIME_LINE";
        }
        // Reached for any value without a case, such as 15 (TYPE_FEED_BOTTOM), 10000 or a negative
        // number, so callers must handle null.
        return null;
    }
}
