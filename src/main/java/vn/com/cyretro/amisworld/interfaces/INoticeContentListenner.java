/*
 * Declares one callback that receives the clicked ProfesstionalItem.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.model.ProfesstionalItem;

public interface INoticeContentListenner {
    void onClickContentListener(ProfesstionalItem professtionalItem);
}
