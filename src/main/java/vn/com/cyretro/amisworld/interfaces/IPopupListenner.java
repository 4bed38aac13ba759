/*
 * Declares one callback that receives the FeedBackType of the clicked popup item.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.enums.FeedBackType;

public interface IPopupListenner {
    void onClickPopupItem(FeedBackType type);
}
