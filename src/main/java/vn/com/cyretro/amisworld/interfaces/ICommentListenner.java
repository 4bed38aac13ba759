/*
 * Declares callbacks for sending comment text and for picking an emotion; the emotion callback
 * also receives the view pager.
 */
package vn.com.cyretro.amisworld.interfaces;

import vn.com.cyretro.amisworld.customview.view.MISAViewPager;
import vn.com.cyretro.amisworld.entity.Emotion;

public interface ICommentListenner {
    void onClickCommentButton(String comment);

    void onEmotionComment(Emotion emotion, MISAViewPager misaViewPager);
}
