/*
 * Lets each feed item implementation report an int type code.
 */
package vn.com.cyretro.amisworld.interfaces;

public interface IBaseNewFeedItem {
    int getFeedItemType();
}
